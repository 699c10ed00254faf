// Stand-in for the ST push SDK's tag (vendor SDK, not served): a name to subscribe pushes by.
package com.my.sdk.stpush.open

class Tag(val name: String?)
