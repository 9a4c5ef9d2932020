/*
 * Gives Gson the generic type of a nullable list of HomeColumnModel, for parsing.
 */
package com.fentanix.app.v1.home.video.list

import com.google.gson.reflect.TypeToken
import com.fentanix.app.v1.home.model.HomeColumnModel

internal class HomeColumnListTypeToken : TypeToken<List<HomeColumnModel?>?>() {}
