/*
 * Package-private class declared with no fields or methods.
 */
package com.fentanix.app.v1.personal.activity;

class MallPapersDetailPresenter {
}
