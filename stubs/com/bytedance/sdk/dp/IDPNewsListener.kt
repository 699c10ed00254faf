// Stand-in for the ByteDance content SDK's news-tabs callbacks (not served): with no content, none is called.
package com.bytedance.sdk.dp

abstract class IDPNewsListener
