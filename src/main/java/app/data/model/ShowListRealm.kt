/*
 * Reads every ShowListRealm record from a Realm and returns their string showIds parsed as Int,
 * either as a list timed by a performance trace or as an array. countShowsNotInList uses that list
 * to find the Show2 objects whose showId matches none of the listed ids. It runs a
 * RealmTransactionTask built from those results in a transaction and returns how many there were.
 */
package app.data.model

import app.model.Show2
import unnamed.RealmTransactionTask
import firebase.perf.FirebasePerformance
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.where

open class ShowListRealm(
        @PrimaryKey var showId: String = "",
        var isPinned: Boolean = false,
        var isOnWatchlist: Boolean = true,
        var isNotificationsEnabled: Boolean = true) : RealmObject() {

    companion object {
        @JvmStatic
        fun loadShowIds(realm: Realm): ArrayList<Int> {
            val showListIdsTrace = FirebasePerformance.startTrace("ShowListRealmLoadsIds")

            val ids = arrayListOf<Int>()
            val showListRealm = realm.where<ShowListRealm>().findAll()
            realm.copyFromRealm(showListRealm).forEach {
                // The ids come from detached copies; a showId that is not a decimal integer, such
                // as the empty default, makes toInt throw.
                ids.add(it.showId.toInt())
            }

            return ids.also {
                showListIdsTrace.stop()
            }
        }

        @JvmStatic
        fun loadShowIdsArray(realm: Realm): Array<Int> {
            val ids = arrayListOf<Int>()
            val showListRealm = realm.where<ShowListRealm>().findAll()
            realm.copyFromRealm(showListRealm).forEach {
                ids.add(it.showId.toInt())
            }

            return ids.toTypedArray()
        }

        @JvmStatic
        fun countShowsNotInList(realm: Realm): Int {
            val showIds = loadShowIds(realm)

            val results = realm.where<Show2>().apply {
                for(showId in showIds) {
                    // The conditions chain with AND: ids [3, 7] give showId != 3 and showId != 7,
                    // and with no ids every Show2 matches.
                    this.notEqualTo("showId", showId)
                }
            }.findAll()

            // The size is read before the transaction runs, so the returned count is the one from
            // before it.
            return results.size.also{
                realm.executeTransaction(RealmTransactionTask(5, results))
            }
        }
    }

}
