// Stand-in for realm-java's io.realm.kotlin RealmQuery extensions (oneOf).
package io.realm.kotlin

import io.realm.RealmQuery

fun <T> RealmQuery<T>.oneOf(propertyName: String, value: Array<Int>): RealmQuery<T> {
    return this.`in`(propertyName, value)
}
