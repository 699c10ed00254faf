package com.melrivik.baselibrary.net.bean

/** An event that carries nothing: only that it happened. */
class None
