/*
 * Data for a three-level picker: each day holds its hours and each hour holds its minutes, and
 * getPickerViewText gives the label shown at the day and hour levels. All fields stay null until
 * set, and none is checked.
 */
package com.mideren.lahuom.client.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/**
 * One bookable day for the picker: date goes into the request value, name is shown, and time
 * lists its hours, each with its minutes.
 */
public class AppointmentTimeBean implements IPickerViewData {
    private String date;
    private String name;
    private List<TimeBean> time;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public void setTime(List<TimeBean> time) {
        this.time = time;
    }

    public static class TimeBean implements IPickerViewData {
        private String hour;
        private List<String> minute;

        @Override
        public String getPickerViewText() {
            return hour;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public List<String> getMinute() {
            return minute;
        }

        public void setMinute(List<String> minute) {
            this.minute = minute;
        }
    }
}
