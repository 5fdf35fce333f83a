/*
 * Caches gate keepers per app id in nested concurrent maps. Each put replaces an app's whole set.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

internal class GateKeeperCache {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns null for an unknown app id. Otherwise it returns a snapshot list in map order.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return gateKeepersByApp[appId]?.values?.toList()
    }

    /**
     * Entries are keyed by name, so a later duplicate replaces an earlier one. The map is filled
     * before it is stored, so readers never see a partial set.
     */
    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeepersMap = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach {
            gateKeepersMap[it.name] = it
        }
        gateKeepersByApp[appId] = gateKeepersMap
    }
}
