/*
 * Holds one purchasable SKU with prices, stock, purchase limit, point values and its activities,
 * and defines value equality over them. equals and hashCode cover the same seventeen fields with
 * the same null handling. Two SKUs that compare equal therefore always hash alike and can serve as
 * map keys or set members.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class MallSkuModel extends TTBaseModel {

    /**
     * cover : // 封面
     * limit : 10 // 限购
     * name : // sku名称
     * no : // 商品许可证上的编码
     * preferPrice : // 优惠价格
     * price : // 原始价格
     * productId : // 产品 id
     * productName : // 产品名称
     * ps : // ps
     * sale : // 主键
     * skuId : //sku id
     * skuStock : // 库存
     * postFree : // 是否包邮 0:否 1:是
     * originalPrices : // 原添加积分值，带¥符号
     * point : // 积分值
     * count : // （已买过的 ） 用户今日购买 积分秒杀的数量
     *
     * skuActs : [{"tag":""}]
     */

    public String cover;
    public int limit;
    public String name;
    public String no;
    public String preferPrice;
    public String price;
    /**
     * productId and skuId are boxed, so they can be null and are compared with equals, since == on
     * Long compares identity outside the cached range of -128 to 127.
     */
    public Long productId;
    public String productName;
    public String ps;
    public int sale;
    public Long skuId;
    public int skuStock;
    public int postFree;
    public String originalPrices;
    public String point;
    public int count;

    public List<MallSkuActModel> skuActs;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MallSkuModel)) return false;

        MallSkuModel that = (MallSkuModel) o;

        // Cheap primitive fields are checked first; a difference in any one, such as skuStock,
        // makes two otherwise identical SKUs unequal.
        if (limit != that.limit) return false;
        if (sale != that.sale) return false;
        if (skuStock != that.skuStock) return false;
        if (postFree != that.postFree) return false;
        if (count != that.count) return false;
        if (cover != null ? !cover.equals(that.cover) : that.cover != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (no != null ? !no.equals(that.no) : that.no != null) return false;
        if (preferPrice != null ? !preferPrice.equals(that.preferPrice) : that.preferPrice != null)
            return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (productId != null ? !productId.equals(that.productId) : that.productId != null)
            return false;
        if (productName != null ? !productName.equals(that.productName) : that.productName != null)
            return false;
        if (ps != null ? !ps.equals(that.ps) : that.ps != null) return false;
        if (skuId != null ? !skuId.equals(that.skuId) : that.skuId != null) return false;
        if (originalPrices != null ? !originalPrices.equals(that.originalPrices) : that.originalPrices != null)
            return false;
        if (point != null ? !point.equals(that.point) : that.point != null) return false;
        // skuActs is compared through List.equals, element by element and in order, so the same
        // activities in another order make the SKUs unequal.
        return skuActs != null ? skuActs.equals(that.skuActs) : that.skuActs == null;
    }

    /**
     * All fields are public and mutable, so changing one after the object enters a HashSet or
     * becomes a HashMap key changes its hash and the entry can no longer be found.
     */
    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0; an
        // all-null, all-zero SKU therefore hashes to 0.
        int result = cover != null ? cover.hashCode() : 0;
        result = 31 * result + limit;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (no != null ? no.hashCode() : 0);
        result = 31 * result + (preferPrice != null ? preferPrice.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        result = 31 * result + (productName != null ? productName.hashCode() : 0);
        result = 31 * result + (ps != null ? ps.hashCode() : 0);
        result = 31 * result + sale;
        result = 31 * result + (skuId != null ? skuId.hashCode() : 0);
        result = 31 * result + skuStock;
        result = 31 * result + postFree;
        result = 31 * result + (originalPrices != null ? originalPrices.hashCode() : 0);
        result = 31 * result + (point != null ? point.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + (skuActs != null ? skuActs.hashCode() : 0);
        return result;
    }
}
