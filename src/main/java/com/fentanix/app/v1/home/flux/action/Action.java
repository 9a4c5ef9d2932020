/*
 * Carries a type string and an optional Bundle payload from action creators through the dispatcher
 * to stores. Callers fill a Builder with setType and setData, then call build, which copies both
 * values into a new Action that exposes only getters.
 */
package com.fentanix.app.v1.home.flux.action;

import android.os.Bundle;

public class Action {

    private String type;
    private Bundle data;

    public Bundle getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    private Action(Builder builder) {
        this.type = builder.type;
        this.data = builder.data;
    }

    public static class Builder {
        private String type;
        private Bundle data;

        public Action build() {
            return new Action(this);
        }

        public Builder setData(Bundle data) {
            this.data = data;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }
    }
}
