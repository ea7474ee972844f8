// Stands in for PickerView's wheel library (com.contrarywind), which no registry here serves: an
// option that tells the picker the text to show for it (other options show their toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
