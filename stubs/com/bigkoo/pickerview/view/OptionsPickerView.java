// Stands in for PickerView (com.bigkoo.pickerview), which no registry here serves: a bottom
// dialog with 取消/确定 and three linked wheels (android NumberPickers). The second wheel lists
// options2[first], the third options3[first][second]; turning a wheel refills the ones after
// it. 确定 hands the three chosen indexes to the listener and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Builds the whole dialog in the constructor from the builder's settings. setPicker stores the
 * three option lists, and fill then loads the wheels in order, because each later wheel's list is
 * looked up by the values of the earlier ones. Turning either of the first two wheels refills the
 * wheels after it. A missing or short list leaves a wheel with one blank, disabled entry, and that
 * wheel still reports index 0 on 确定.
 */
public class OptionsPickerView {
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        android.content.Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout title = new LinearLayout(context);
        title.setBackgroundColor(builder.titleBgColor);
        title.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消", builder.cancelColor);
        TextView submit = button(context, "确定", builder.submitColor);
        title.addView(cancel);
        title.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1f));
        title.addView(submit);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        LinearLayout row = new LinearLayout(context);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                context.getResources().getDisplayMetrics());
        // A NumberPicker shows three rows spread over its height, so the height sets the spacing.
        int height = (int) (3 * textPx * Math.max(1f, builder.lineSpacingMultiplier) * 1.2f);
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists only from API 29, so on older devices the builder's
            // content size is ignored and only the wheel height follows it, whereas PickerView's
            // own wheels draw at the set size.
            if (Build.VERSION.SDK_INT >= 29) wheel.setTextSize(textPx);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, height, 1f));
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fill(1));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fill(2));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
            dialog.dismiss();
        });
    }

    private static TextView button(android.content.Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0);
    }

    /** Fills wheel `from` and the wheels after it from the choices before it. */
    private void fill(int from) {
        for (int i = from; i < 3; i++) {
            List<?> items;
            if (i == 0) items = options1;
            else if (i == 1) items = at(options2, wheels[0].getValue());
            else items = at(at(options3, wheels[0].getValue()), wheels[1].getValue());
            setItems(wheels[i], items == null ? Collections.emptyList() : items);
        }
    }

    private static <E> E at(List<? extends E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private static void setItems(NumberPicker wheel, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        int keep = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(keep < texts.length ? keep : 0);
        wheel.setWrapSelectorWheel(false);
        wheel.setEnabled(!items.isEmpty());
    }

    public void show() {
        dialog.show();
    }
}
