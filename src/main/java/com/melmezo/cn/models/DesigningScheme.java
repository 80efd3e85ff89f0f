/*
 * Holds the design-scheme response as a list of beans, each carrying one image path string; the
 * list stays null until setData is called, and getData returns that same list reference.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getDescheme (GET design/designscheme).
 */
public class DesigningScheme {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
