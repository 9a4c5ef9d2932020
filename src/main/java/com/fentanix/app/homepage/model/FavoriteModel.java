package com.fentanix.app.homepage.model;

/**
 * @file FavoriteModel.java
 */
public class FavoriteModel {
}
