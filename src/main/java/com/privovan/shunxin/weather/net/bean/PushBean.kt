package com.privovan.shunxin.weather.net.bean

/** A push event handed on through AppViewModel.pushData. */
class PushBean
