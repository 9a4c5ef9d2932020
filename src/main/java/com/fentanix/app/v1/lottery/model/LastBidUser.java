/*
 * Recent bidder on a lot. Two entries count as equal when their userId and price match, whatever
 * their nickname, avatar or brand.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class LastBidUser extends TTBaseModel {
    public long userId;
    public String nickName;
    public String avatar;
    public String brand;
    public int price;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // getClass is compared instead of using instanceof, so an instance of a subclass never
        // equals a plain LastBidUser.
        if (obj == null || getClass() != obj.getClass()) return false;

        LastBidUser that = (LastBidUser) obj;

        if (userId != that.userId) return false;
        return price == that.price;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits with XOR, then mixes in price using the same two fields
        // as equals. For example, userId 5 and price 100 give 31*5+100 = 255.
        int result = (int) (userId ^ (userId >>> 32));
        result = 31 * result + price;
        return result;
    }
}
