/*
 * A plain holder for one item's id, name and price, all strings and null until set. PaySdkHelper
 * puts them into the pay page URL, and the trackers log the id and price.
 */
package ybad;

public class GoodsInfo {
    private String goodsId;
    private String goodsName;
    private String goodsPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
