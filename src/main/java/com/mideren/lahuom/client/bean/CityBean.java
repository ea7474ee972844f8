/*
 * City list container: city holds All groups, each with a firstChar and its members, while hot is
 * a flat list of All.City entries with no grouping. All three classes implement Serializable,
 * because Java serialization of a CityBean also has to serialize every nested group and city.
 */
package com.mideren.lahuom.client.bean;

import java.io.Serializable;
import java.util.List;

public class CityBean implements Serializable {
    /**
     * Stays null until setCity is called; callers iterating it must check for null first.
     */
    private List<All> city;

    public List<All> getCity() {
        return city;
    }

    public void setCity(List<All> city) {
        this.city = city;
    }

    public List<All.City> getHot() {
        return hot;
    }

    public void setHot(List<All.City> hot) {
        this.hot = hot;
    }

    /**
     * Declared after its accessors; field position has no effect on behaviour.
     */
    private List<All.City> hot;

    public static class All implements Serializable{
        private String firstChar;
        private List<City> members;

        public String getFirstChar() {
            return firstChar;
        }

        public void setFirstChar(String firstChar) {
            this.firstChar = firstChar;
        }

        public List<City> getMembers() {
            return members;
        }

        public void setMembers(List<City> members) {
            this.members = members;
        }

        public static class City implements Serializable{

            /**
             * id and code are both longs and default to 0 when unset.
             */
            private long id;
            private long code;
            private String name;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getCode() {
                return code;
            }

            public void setCode(long code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
