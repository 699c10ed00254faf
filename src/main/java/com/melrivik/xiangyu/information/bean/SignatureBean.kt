/*
 * SignatureUtils fills these fields. Every request gets timestamp, nonce and signature; only
 * createRegisterSignature adds uuid and oaid. All fields start empty.
 */
package com.melrivik.xiangyu.information.bean

/** The signed parts of one feed request; uuid and oaid only for a registration. */
class SignatureBean {
    @JvmField var timestamp: String = ""
    @JvmField var nonce: String = ""
    @JvmField var signature: String = ""
    @JvmField var uuid: String = ""
    @JvmField var oaid: String = ""
}
