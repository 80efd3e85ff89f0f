package com.melmezo.cn.view.new_shop.data;

/**
 * One variant of a product (ProDetailsData colorList/modelList): its id, model and colour.
 */
public class ProDetails_Data2 {
    private int id;
    private String model;
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
