// Replacement for AMap's track client (AMap's track servers can't be had here): a terminal's
// latest point is asked of the backend replacement, at
// GET http://www.freight.example/track/latestPoint?service_id=..&terminal_id=.. (sent where
// ServiceFactory.resolve points it), which answers {"code":200,"data":{"latitude":..,
// "longitude":..}} (optional "speed" and "direction" in data). The request runs off the main
// thread; the answer comes on it, without a point when the request fails.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.model.LatestPoint;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.Point;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirel.http.ServiceFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AMapTrackClient {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AMapTrackClient");
        t.setDaemon(true);
        return t;
    });
    private static final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public AMapTrackClient(Context context) {
    }

    public void queryLatestPoint(final LatestPointRequest request, final OnTrackListener listener) {
        final String url = ServiceFactory.resolve("http://www.freight.example/track/latestPoint?service_id="
                + request.getServiceId() + "&terminal_id=" + request.getTerminalId());
        worker.execute(() -> {
            LatestPoint point = fetch(url);
            new Handler(Looper.getMainLooper()).post(() -> listener.onLatestPointCallback(new LatestPointResponse(point)));
        });
    }

    private static LatestPoint fetch(String url) {
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (body.get("code").getAsInt() != 200 || !body.get("data").isJsonObject()) return null;
            JsonObject data = body.getAsJsonObject("data");
            return new LatestPoint(new Point(data.get("latitude").getAsDouble(), data.get("longitude").getAsDouble(),
                    number(data.get("speed")), number(data.get("direction"))));
        } catch (Exception e) {
            return null;
        }
    }

    private static double number(JsonElement e) {
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }
}
