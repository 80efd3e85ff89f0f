/*
 * Models the schedule-type response as an int code plus a list of DataBean entries, each a name
 * with an int finish value that reads 0 when unset.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getScheduleType (GET decorate/scheduletype/list).
 */
public class FinishScheduleData {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * finish is an int rather than a boolean, so callers test its numeric value.
         */
        private int finish;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }
    }
}
