package com.fentanix.app.v1.common.kttoplevel
