package androidx.compose.animation.core

import android.content.Context
import android.text.Editable
import android.view.View

import androidx.compose.runtime.ShouldPauseCallback
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.yalantis.ucrop.UCropActivity

import okhttp3.EventListener

/**
 * One class serves many single-method interfaces; kind picks the behaviour where a method has
 * several, and methods that ignore kind behave the same for every instance.
 */
class a_2(val kind: Int) :
    Easing,
    DoubleFunction,
    ShouldPauseCallback,
    VisualTransformation,
    OnFailureListener,
    TabLayoutMediator.TabConfigurationStrategy,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Any>,
    Transformer<Any, Any?>,
    OnApplyWindowInsetsListener,
    EventListener.Factory {
    override fun a(fraction: Float): Float = when (kind) {
        // bounce easing curve
        0 -> if (fraction < 0.36363637f) {
            // Below 4/11 the curve is one parabola rising from 0; at 4/11, 7.5625 * (4/11)^2 = 1,
            // so it meets the bounces without a jump.
            7.5625f * fraction * fraction
        } else {
            val squared: Float
            val offset: Float
            // Each bounce is the same parabola re-centred at its band's midpoint plus a rising
            // floor, so the peaks shrink: 0.75, 0.9375, 0.984375, and fraction 1 maps to exactly
            // 1.
            if (fraction < 0.72727275f) {
                val shifted = fraction - 0.54545456f
                squared = 7.5625f * shifted * shifted
                offset = 0.75f
            } else if (fraction < 0.90909094f) {
                val shifted = fraction - 0.8181818f
                squared = 7.5625f * shifted * shifted
                offset = 0.9375f
            } else {
                val shifted = fraction - 0.95454544f
                squared = 7.5625f * shifted * shifted
                offset = 0.984375f
            }
            squared + offset
        }
        else -> fraction
    }

    override fun b(samples: Double): Double = when (kind) {
        2 -> {
            // The curve is applied to the magnitude and the sign restored afterwards, so negative
            // inputs mirror positive ones instead of feeding a negative base into pow.
            val absolute = if (samples < 0.0) -samples else samples
            // Above the threshold a power law of exponent 1/2.4 is used and below it a straight
            // line, so values near zero stay finite and continuous.
            Math.copySign(
                if (absolute >= 0.0031308049535603718)
                    (Math.pow(absolute, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                else absolute / 0.07739938080495357,
                samples
            )
        }
        3 -> {
            val absolute = if (samples < 0.0) -samples else samples
            Math.copySign(
                if (absolute >= 0.04045) Math.pow(0.9478672985781991 * absolute + 0.05213270142180095, 2.4)
                else 0.07739938080495357 * absolute,
                samples
            )
        }
        4 -> ColorSpaces.b(ColorSpaces.c, samples)
        5 -> ColorSpaces.a(ColorSpaces.c, samples)
        6 -> ColorSpaces.d(ColorSpaces.d, samples)
        7 -> ColorSpaces.c(ColorSpaces.d, samples)
        else -> samples
    }

    /**
     * The text is returned unchanged with the identity offset mapping, so cursor positions need no
     * translation.
     */
    override fun c(text: AnnotatedString): TransformedText = TransformedText(
        text,
        OffsetMapping.Companion.a
    )

    override fun onFailure(e: Exception) {
        // Failures are ignored.
    }

    /**
     * Only position 0 gets "Request"; every other position, including any beyond 1, is labelled
     * "Response".
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = "Request"
            else -> tab.text = "Response"
        }
    }

    override fun apply(size: CornerSize): CornerSize {
        return MaskableFrameLayout.a(size)
    }

    override fun countLength(editable: Editable?): Int = TextInputLayout.a(editable)

    /**
     * Any kind other than 15, 16 or 17 falls back to the a extractor; the source must be a Context
     * or the cast throws.
     */
    override fun extract(source: Any): String = when (kind) {
        15 -> FirebaseCommonRegistrar.c(source as Context)
        16 -> FirebaseCommonRegistrar.b(source as Context)
        17 -> FirebaseCommonRegistrar.d(source as Context)
        else -> FirebaseCommonRegistrar.a(source as Context)
    }

    override fun apply(obj: Any): Any? =
        DataTransportCrashlyticsReportSender.a(obj as CrashlyticsReport)

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return UCropActivity.f(view, insets)
    }

}
