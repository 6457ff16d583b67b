/*
 * Implements six callback interfaces in one class so that several screens can share it, routing
 * each call to a handler for one screen. The interface method that is called picks the area;
 * within onActivityResult, onRefresh and onComplete the kind then picks the screen, while accept,
 * onCameraChange and onSuccess ignore kind. Each handler casts target to the activity type it
 * expects, so the caller must pair kind and target to match the callback it registers. The
 * no-argument constructor targets the shared wallet-availability function, which onSuccess
 * forwards its result to.
 */
package br.com.bradafen.gui

import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResultCallback
import androidx.documentfile.provider.DocumentFile
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.bradafen.FrameworkApp
import br.com.bradafen.forms.AttachmentClickListener
import br.com.bradafen.gui.views.AnexoAttendanceHistoryView
import br.com.bradafen.model.RegisterUserRequestDTO
import br.com.bradafen.santacasaba.pacientes.R
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.utils.EncripUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.rxjava3.functions.Consumer
import java.io.IOException
import java.util.Locale

/**
 * Callback shared by several screens; [kind] selects which screen's handler runs on [target].
 */
internal class MultiCallback(private val target: Any, private val kind: Int) :
    ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    Consumer<Any>,
    SwipeRefreshLayout.OnRefreshListener,
    GoogleMap.OnCameraChangeListener,
    OnCompleteListener<Any?> {

    /**
     * Used as the success listener for the wallet availability task; onSuccess does not read the
     * kind 1.
     */
    constructor() : this(FetchCanUseGoogleWalletApi.instance, 1)

    /**
     * The emitted item is ignored; the overlay appears only while device logging is on and the
     * activity allows it.
     */
    override fun accept(p0: Any) {
        val _this = target as BaseActivity
        if (FrameworkApp.deviceLogEnabled && _this.isOverlayAllowed()) {
            _this.showOverlay()
        }
    }

    /**
     * Kind 0 receives a picked document Uri; every other kind receives a Boolean permission
     * result.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val uri = result as Uri?
                val _this = target as AttendanceHistoryMessageActivity
                // A null Uri, as delivered when the picker is dismissed, adds no attachment.
                if (uri != null) {
                    val documentFile: DocumentFile? = DocumentFile.fromSingleUri(_this, uri)
                    val filename = documentFile!!.name
                    val anexoView: AnexoAttendanceHistoryView =
                        AnexoAttendanceHistoryView(_this, _this)
                    // The tag is the child count before insertion, so with two attachments already
                    // shown the new one gets tag 2.
                    anexoView.tag = _this.binding.attachmentsContainer.childCount
                    anexoView.binding.subtitleText.text = filename

                    anexoView.binding.titleText.setOnClickListener(
                        AttachmentClickListener(
                            anexoView,
                            10
                        )
                    )

                    _this.binding.attachmentsContainer.addView(anexoView)

                    _this.updateFiles(filename, uri)
                }
            }
            else -> {
                val granted = result as Boolean
                val _this = target as MensagemActivity
                // Only a denial shows the explanatory dialog; a grant needs no action.
                if (!granted) {
                    Utils.infoMessage(
                        _this.applicationContext,
                        "notification",
                        "Permiss\u00e3o para Notifica\u00e7\u00f5es",
                        _this.getString(R.string.app_name) + " " + _this.getString(R.string.msg_permission_push),
                        _this.getString(R.string.lb_permitir),
                        _this.getString(R.string.lb_nao_permitir),
                        false,
                        false,
                        null
                    )
                }
            }
        }
    }

    override fun onRefresh() {
        when (kind) {
            3 -> {
                val _this = target as GenAiContextActivity
                // The spinner is turned on explicitly before the fetch for the current company's
                // contexts.
                _this.binding.swipeRefresh.isRefreshing = true
                _this.task.fetchGenAiContexts(NewMenuPrincipalActivity.companyInfo.id)
            }
            else -> {
                val _this = target as PopupComboPesquisaActivity
                val searchType: String? = _this.searchType
                // Only search type "2" reacts: it returns to page 1 and repeats the remote search
                // with an empty term.
                if (searchType != null && searchType == "2") {
                    _this.currentPage = 1
                    _this.searchRemote("")
                }
            }
        }
    }

    /**
     * Each camera move makes the screen center the selected point, redraws its marker, then
     * reverse-geocodes it to refresh the stored address.
     */
    override fun onCameraChange(position: CameraPosition) {
        val _this = target as MapsActivity
        _this.latlng = position.target

        try {
            val markerLocation = Location("")
            markerLocation.latitude = _this.latlng.latitude
            markerLocation.longitude = _this.latlng.longitude
            val title = _this.address
            val latlng = _this.latlng
            if (latlng != null) {
                // Clearing first keeps a single marker on the map.
                _this.map!!.clear()
                val snippet = _this.currentLocation
                val markerOptions = MarkerOptions()
                    .position(latlng).title(title).snippet(snippet)
                // Title and snippet come from the address stored by the previous camera move,
                // since geocoding below updates them later in this call.
                _this.map!!.addMarker(markerOptions)!!.showInfoWindow()
                val latLngFlattened = _this.latlng.toString()
            }

            if (_this.mapType == 0) {
                val currentLocation = _this.currentLocation
                // Without a sub-locality the field shows raw coordinates, for example "Lat :
                // -12.9,Lon : -38.5".
                val finalCurrentLocation = currentLocation
                    ?: ("Lat : " + _this.latlng.latitude + ",Lon : " + _this.latlng.longitude)
                _this.addressView!!.setText(finalCurrentLocation)
            }

            val geocoder = Geocoder(_this, Locale.getDefault())
            try {
                val addresses =
                    geocoder.getFromLocation(markerLocation.latitude, markerLocation.longitude, 1)
                if (addresses != null && addresses.isNotEmpty()) {
                    val address = addresses[0]
                    if (address != null) {
                        val addressFragments = mutableListOf<String>()
                        var i: Int = 0
                        // maxAddressLineIndex is the last valid index, so it is included.
                        while (i <= address.maxAddressLineIndex) {
                            addressFragments.add(address.getAddressLine(i))
                            i++
                        }
                        // Address lines are joined with the platform line separator, so lines "A"
                        // and "B" become "A\nB" on Android.
                        _this.address = TextUtils.join(
                            System.getProperty("line.separator"),
                            addressFragments
                        )
                        // The sub-locality may be null, in which case the next move in map type 0
                        // falls back to the coordinate text.
                        _this.currentLocation = address.subLocality
                        val city = address.locality
                        _this.firstAddressLine = address.getAddressLine(0)
                        _this.updateAddress(_this.latlng)
                    }
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        } catch (e: Exception) {
            // Any other failure in this listener is printed rather than propagated out of the map
            // callback.
            e.printStackTrace()
        }
    }

    override fun onComplete(p0: Task<Any?>) {
        when (kind) {
            else -> {
                val _this = target as NewMenuPrincipalActivity
                // A failed token task changes nothing.
                if (!p0.isSuccessful) {
                    val exception = p0.exception
                } else {
                    val result = p0.result
                    var token = ""
                    token = (result as InstanceIdResult).token
                    _this.prefs.firebaseMessageToken = token
                    // The registration marker is cleared before the new registration request is
                    // sent.
                    _this.prefs.userRegisteredForPushNotification = ""
                    // An empty token skips server registration.
                    if (token != "") {
                        try {
                            _this.apiTask.setHandler(_this)
                            val registerUserRequestDTO = RegisterUserRequestDTO()
                            registerUserRequestDTO.setHandle(token)
                            registerUserRequestDTO.setPlatformId(4)
                            registerUserRequestDTO.setEnablePushNotification(true)
                            // The user key is the decrypted stored user, or empty when none is
                            // stored.
                            registerUserRequestDTO.setUserKey(if (_this.prefs.usuario!!.isNotEmpty()) EncripUtils.decrypt(
                                    _this.prefs.usuario!!
                                ) else "")
                            val tags = arrayOf("SantaIzabelPacientes")
                            registerUserRequestDTO.setTags(tags)
                            try {
                                // Every "a" is removed from the version name, so "3.2.1a" becomes
                                // "3.2.1"; any failure sends an empty version.
                                val version =
                                    _this.getPackageManager().getPackageInfo(_this.getPackageName(), 0).versionName!!.replace(
                                        "a",
                                        ""
                                    )
                                registerUserRequestDTO.setVersion(version)
                            } catch (ex: Exception) {
                                registerUserRequestDTO.setVersion("")
                            }

                            val emailEncode = _this.getString(R.string.app_name)
                            // The Base64 app name is stored on the activity and sent alongside the
                            // request.
                            _this.encodedCompanyName =
                                Utils.encodeBase64(emailEncode)
                            // The request code is set before the call so the response reaching the
                            // handler can be told apart.
                            _this.apiTask.setRequestCode(7469)
                            _this.apiTask.registerPushNotification(registerUserRequestDTO, _this.encodedCompanyName)
                            // These consent flags are set as soon as the request is dispatched,
                            // without waiting for the server's answer.
                            _this.prefs.isAceitouReceberNotificacoes = true
                            _this.prefs.isRespondeuNotificacoes = true
                        } catch (e: Exception) {
                            val message = e.message
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the availability status to the shared function, which casts it to Int?.
     */
    override fun onSuccess(p0: Any?) {
        val instance = FetchCanUseGoogleWalletApi.instance
        instance.invoke(p0)
    }
}
