// Stands in for PickerView (com.bigkoo.pickerview), which no registry here serves: receives the
// indexes chosen in the three linked columns when the user confirms.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
