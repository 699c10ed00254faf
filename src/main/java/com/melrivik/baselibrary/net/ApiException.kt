package com.melrivik.baselibrary.net

/** An error the API reported. */
class ApiException(val errorCode: Int, val errorMsg: String) : Exception(errorMsg)
