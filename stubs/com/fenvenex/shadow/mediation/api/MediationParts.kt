// Stand-in for the ad mediation SDK's plug-in points (vendor ad SDK, not served): the app hands in its image loader, request parameters, HTTP stack and platform managers; a mediation with no ads never calls them.
package com.fenvenex.shadow.mediation.api

interface ImageLoader
interface CustomParams
interface HttpStack
interface PlatformManagerProvider
