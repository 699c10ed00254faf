// Stand-in for the WSS ad mediation SDK's embedded ad material (vendor ad SDK, not served): no ad network delivers one here.
package com.wss.bbb.e.mediation.source

interface IEmbeddedMaterial
