/*
 * Holds a list of entries directly under data, each with one electronPath string and no other
 * member.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getContract (GET decorate/contract).
 */
public class ContractData {
    /**
     * Null when absent, and any entry may hold a null path.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String electronPath;

        public String getElectronPath() {
            return electronPath;
        }

        public void setElectronPath(String electronPath) {
            this.electronPath = electronPath;
        }
    }
}
