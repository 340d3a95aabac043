/*
 * Reports whether any Wi-Fi or mobile network on the device has Android private DNS set to one
 * fixed host name, and returns true on the first match. The connectivity service comes from the
 * given Context.
 */
package com.pellerio.run.adconfing

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.os.Build

class NetworkUtils(private val context: Context) {
    private val BLOCKED_DNS_SERVER = "dns.adguard.com"

    fun isBlockedDNS() : Boolean {
        val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active-network check is the same on every pass, whichever network is being examined.
        // The private DNS name is read only on API 28 and later, so earlier versions always get
        // false.
        for (network in connectivityManager.allNetworks) {
            val networkInfo = connectivityManager.getNetworkInfo(network)
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork?.isConnectedOrConnecting == true &&
                (networkInfo?.type == ConnectivityManager.TYPE_WIFI || networkInfo?.type == ConnectivityManager.TYPE_MOBILE)) {
                val linkProperties: LinkProperties? = connectivityManager.getLinkProperties(network)
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P &&  linkProperties?.privateDnsServerName!=null) {
                    val dnsName = linkProperties.privateDnsServerName
                    // The match is exact and case-sensitive, so another host, or no private DNS
                    // name at all, does not count.
                    if(dnsName!=null && dnsName.isNotEmpty() && dnsName==BLOCKED_DNS_SERVER){
                        return true
                    }
                }
            }
        }
        return false
    }

}
