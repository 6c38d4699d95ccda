/*
 * Keeps a process-wide registry of ad networks keyed by name, and of ad spots grouped by the
 * Activity class they target, then forwards Activity lifecycle events to both. On create, start
 * and resume, every enabled network gets its activity-level call first, followed by each enabled
 * spot registered for a class the activity is an instance of. On pause, stop and destroy the order
 * is reversed: spots first, then networks. Networks and spots reach these events only if they are
 * already in the maps when the event fires, so registration belongs at app start-up.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context
import app.resource.Logger

object Ad {
    /**
     * Not read by any method here; each call is gated by the individual network's own enabled flag
     * instead.
     */
    var enabled: Boolean = false

    /**
     * Keyed by AdNetwork.name, so a second network with the same name replaces the first.
     */
    private val adNetworksMap: HashMap<String, AdNetwork> = HashMap()
    /**
     * Each list keeps registration order and may hold several spots built from the same info
     * string.
     */
    private val adSpots: HashMap<Class<out Activity>, ArrayList<AdSpot>> = HashMap()

    /**
     * アプリ起動時に、各広告ネットワークを登録してください。
     *
     * @param adNetwork 登録する広告ネットワーク
     */
    fun registerNetwork(adNetwork: AdNetwork) {
        adNetworksMap[adNetwork.name] = adNetwork
        Logger.log("adNetwork %s registed", adNetwork.name)
    }

    /**
     * 広告ネットワークの名前から、広告ネットワークを取得します。
     *
     * @param key 取得したい広告ネットワークの名前
     * @return 対応する Ad ネットワーク
     */
    fun getAdNetwork(key: String): AdNetwork? {
        // Returns null when no network was registered under that name.
        return adNetworksMap[key]
    }

    /**
     * 保持しているすべての広告ネットワークを取得します。
     *
     * @return すべての広告ネットワークの Collection
     */
    val adNetworks: Collection<AdNetwork>
        get() = adNetworksMap.values

    /**
     * Reaches every registered network, including disabled ones.
     */
    fun updateIsAdAudioMuted(isAudioMuted: Boolean) {
        for (network in adNetworks) {
            network.isAudioMuted = isAudioMuted
        }
    }

    /**
     * The volume is passed through unchanged, with no range check.
     */
    fun updateApplicationVolume(applicationVolume: Float) {
        for (network in adNetworks) {
            network.applicationVolume = applicationVolume
        }
    }

    /**
     * 各広告ネットワークに広告スポットの作成を通知します。
     *
     */
    fun adSpotCreated(context: Context) {
        // Unlike the lifecycle methods, this does not check each network's enabled flag.
        for (network in adNetworksMap.values) {
            network.onAdSpotCreated(context)
        }
    }

    /**
     * 有効な広告ネットワークと、対象 Activity に登録された広告スポットの onCreate 処理を呼び出します。
     *
     * @param activity 動作させる Activity
     */
    fun activityOnCreate(activity: Activity) {
        for (network in adNetworksMap.values) {
            if (network.enabled) {
                network.activityOnCreate(activity)
            }
        }

        // 対象のクラスのインスタンスに登録されたスポットのライフサイクルメソッドを呼び出す
        for (c in adSpots.keys) {
            // isInstance also matches subclasses, so an activity whose class and superclass were
            // both registered runs the spots of both lists.
            if (c.isInstance(activity)) {
                // The !! holds because c comes from this map's own keys and no entry is ever
                // removed.
                val spotList = adSpots[c]!!
                for (spot in spotList) {
                    // The enabled flag is read at each event, so a network switched on or off
                    // later receives only the events that come after the change.
                    if (!spot.adNetwork.enabled) {
                        continue
                    }
                    spot.adNetwork.activityOnCreate(activity, spot)
                }
            }
        }
    }

    /**
     * @param activity requires Activity
     */
    fun activityOnResume(activity: Activity) {
        for (network in adNetworksMap.values) {
            if (network.enabled) {
                network.activityOnResume(activity)
            }
        }

        // 対象のクラスのインスタンスに登録されたスポットのライフサイクルメソッドを呼び出す
        for (c in adSpots.keys) {
            if (c.isInstance(activity)) {
                val spotList = adSpots[c]!!
                for (spot in spotList) {
                    if (!spot.adNetwork.enabled) {
                        continue
                    }
                    spot.adNetwork.activityOnResume(activity, spot)
                }
            }
        }
    }

    /**
     * @param activity requires Activity
     */
    fun activityOnPause(activity: Activity) {
        // 対象のクラスのインスタンスに登録されたスポットのライフサイクルメソッドを呼び出す
        for (c in adSpots.keys) {
            // Teardown runs the spot hooks before the network-level hook, the reverse of onCreate,
            // onStart and onResume.
            if (c.isInstance(activity)) {
                val spotList = adSpots[c]!!
                for (spot in spotList) {
                    if (!spot.adNetwork.enabled) {
                        continue
                    }
                    spot.adNetwork.activityOnPause(activity, spot)
                }
            }
        }

        // The network-level pause runs only after all of its spots have paused.
        for (network in adNetworksMap.values) {
            if (network.enabled) {
                network.activityOnPause(activity)
            }
        }
    }

    /**
     * @param activity requires Activity
     */
    fun activityOnStart(activity: Activity) {
        for (network in adNetworksMap.values) {
            if (network.enabled) {
                network.activityOnStart(activity)
            }
        }

        // 対象のクラスのインスタンスに登録されたスポットのライフサイクルメソッドを呼び出す
        for (c in adSpots.keys) {
            if (c.isInstance(activity)) {
                val spotList = adSpots[c]!!
                for (spot in spotList) {
                    if (!spot.adNetwork.enabled) {
                        continue
                    }
                    spot.adNetwork.activityOnStart(activity, spot)
                }
            }
        }
    }

    /**
     * @param activity requires Activity
     */
    fun activityOnStop(activity: Activity) {
        // 対象のクラスのインスタンスに登録されたスポットのライフサイクルメソッドを呼び出す
        for (c in adSpots.keys) {
            // Spots stop before their networks, matching the order used in activityOnPause.
            if (c.isInstance(activity)) {
                val spotList = adSpots[c]!!
                for (spot in spotList) {
                    if (!spot.adNetwork.enabled) {
                        continue
                    }
                    spot.adNetwork.activityOnStop(activity, spot)
                }
            }
        }

        for (network in adNetworksMap.values) {
            if (network.enabled) {
                network.activityOnStop(activity)
            }
        }
    }

    /**
     * @param activity requires Activity
     */
    fun activityOnDestroy(activity: Activity) {
        // 対象のクラスのインスタンスに登録されたスポットのライフサイクルメソッドを呼び出す
        for (c in adSpots.keys) {
            // Spots are destroyed before the network-level destroy, so each network still has its
            // activity-level state while its spots tear down.
            if (c.isInstance(activity)) {
                val spotList = adSpots[c]!!
                for (spot in spotList) {
                    if (!spot.adNetwork.enabled) {
                        continue
                    }
                    spot.adNetwork.activityOnDestroy(activity, spot)
                }
            }
        }

        for (network in adNetworksMap.values) {
            if (network.enabled) {
                network.activityOnDestroy(activity)
            }
        }
    }

    /**
     * 広告スポットを登録します。
     *
     * @param targetActivityClass 広告を表示させる対象の Activity
     * @param adSpotInfoString    広告スポットの情報文字列
     * @param adType              広告タイプ
     * @return 登録した広告スポット
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    fun registerAdSpot(
        targetActivityClass: Class<out Activity>,
        adSpotInfoString: String,
        adType: AdType,
    ): AdSpot {
        // Parsing happens before any map change, so if this throws InvalidAdSpotException, nothing
        // is stored.
        val adSpot = AdSpot.createWithString(targetActivityClass, adSpotInfoString, adType)
        val spots = adSpots
        // The first spot for a class creates its list, and later spots for that class are appended
        // to it.
        if (spots.containsKey(targetActivityClass)) {
            spots[targetActivityClass]?.add(adSpot)
        } else {
            val spotsArray = ArrayList<AdSpot>()
            spotsArray.add(adSpot)
            spots[targetActivityClass] = spotsArray
        }

        // The returned spot is the same instance that the lifecycle methods will later pass to its
        // network.
        return adSpot
    }

    private fun catDebug(methodName: String, activity: Activity, adSpot: AdSpot) {
        Logger.log("%s#%s for %s", activity.javaClass.simpleName, methodName, adSpot.toString())
    }
}
