// Stand-in for the OPPO (Heytap) push SDK's message service of the older push action (not served): the same as DataMessageCallbackService.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {}
