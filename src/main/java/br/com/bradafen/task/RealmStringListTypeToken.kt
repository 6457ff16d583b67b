/*
 * Gives Gson the full RealmList<RealmString> type, which erasure hides at runtime.
 */
package br.com.bradafen.task

import br.com.bradafen.model.realmobjects.RealmString
import com.google.gson.reflect.TypeToken
import io.realm.RealmList

internal class RealmStringListTypeToken : TypeToken<RealmList<RealmString>>()
