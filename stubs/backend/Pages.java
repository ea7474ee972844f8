package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** The plain pages and images of the freight server stand-in (see FreightServer). */
class Pages {

    static FreightServer.Raw agreement(String name) {
        String title;
        switch (name) {
            case "registrationAgreement": title = "用户注册协议"; break;
            case "privacyAgreement": title = "隐私政策"; break;
            case "webServiceAgreement": title = "平台软件协议"; break;
            case "serviceAgreement": title = "服务条款"; break;
            default: title = "协议";
        }
        return html(title, "<p>本页面为本地测试服务器提供的" + title + "示例文本。</p>"
                + "<p>使用本应用下单、支付及评价即表示您同意平台的相关规则。</p>");
    }

    static FreightServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
        return new FreightServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 96×64 PNG in one colour picked by seed, with a dark frame. */
    static byte[] png(int seed) {
        int w = 96, h = 64;
        int r = 120 + (seed & 0x7f), g = 120 + ((seed >> 7) & 0x7f), b = 120 + ((seed >> 14) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean frame = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
                raw.write(frame ? 40 : r);
                raw.write(frame ? 40 : g);
                raw.write(frame ? 40 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(new byte[]{13, 10, 26, 10}, 0, 4);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
