/*
 * Wraps one keyword string with value equality. Two instances of exactly this class are equal when
 * their strings are equal or both null. A null string hashes to 0, so equal objects always share a
 * hash.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

public class KeyWordModel extends TTBaseModel {
    public String keyWords;

    public KeyWordModel(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        KeyWordModel model = (KeyWordModel) obj;

        return keyWords != null ? keyWords.equals(model.keyWords) : model.keyWords == null;
    }

    @Override
    public int hashCode() {
        return keyWords != null ? keyWords.hashCode() : 0;
    }
}
