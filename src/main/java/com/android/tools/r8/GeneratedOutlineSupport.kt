/*
 * Gathers many small stateless static helpers, each standing in for one short sequence such as a
 * string build, a log call, an image or network request setup, a Bundle or Intent fill, or an
 * element read with unsigned conversion. The object holds no fields, so helpers share no state and
 * can be called in any order. Several take a StringBuilder, StringBuffer, list, map or options
 * object from the caller and change it in place. Callers must therefore expect those arguments to
 * be mutated. Many string helpers give the same result and differ only in the buffer type used.
 */
package com.android.tools.r8

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.renderscript.Allocation
import androidx.renderscript.Element

import com.aetrion.flickr.Parameter
import com.android.billingclient.api.BillingResult
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.androidnetworking.error.ANError
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.annotation.compiler.ProcessorUtil
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.repackaged.com.squareup.javapoet.MethodSpec
import com.bumptech.glide.repackaged.com.squareup.javapoet.ParameterSpec
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.measurement.internal.zzfv
import com.lornenex.viewbug.util.LogUtils
import com.lornenex.viewbug.util.MathTools
import com.lornenex.viewbug.util.Utils

import cz.msebera.android.httpclient.impl.auth.NTLMEngineImpl

import java.io.File
import java.io.PrintWriter
import java.util.Arrays
import java.util.Random

import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics

import org.json.JSONObject

/**
 * Shared helper functions for code sequences used at many call sites.
 */
object GeneratedOutlineSupport {

    /**
     * Maps value linearly: for example value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 +
     * 1 = 10.
     */
    @JvmStatic
    fun outline0(value: Float, origin: Float, scale: Float, offset: Float): Float = (value - origin) * scale + offset

    /**
     * The three-way sum wraps on Int overflow before it is rotated left by count bits.
     */
    @JvmStatic
    fun outline1(first: Int, second: Int, third: Int, count: Int): Int =
        NTLMEngineImpl.rotintlft(first + second + third, count)

    /**
     * Both pairs go into one new Bundle; if the two keys are equal, the second value overwrites
     * the first.
     */
    @JvmStatic
    fun outline10(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): Bundle =
        Bundle().apply {
            putString(firstKey, firstValue)
            putString(secondKey, secondValue)
        }

    /**
     * The inflater comes from parent's context, but the view is inflated against container, which
     * may differ from parent or be null.
     */
    @JvmStatic
    fun outline11(parent: ViewGroup, layoutRes: Int, container: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, container, attachToRoot)

    @JvmStatic
    fun outline12(responseCode: Int, debugMessage: String?): BillingResult =
        BillingResult.newBuilder()
            .setResponseCode(responseCode)
            .setDebugMessage(debugMessage)
            .build()

    /**
     * Builds a GET that ignores any cached response and tags it so the request can be referred to
     * by tag later.
     */
    @JvmStatic
    fun outline13(url: String?, tag: String?): ANRequest.GetRequestBuilder<*> =
        AndroidNetworking.get(url)
            .getResponseOnlyFromNetwork()
            .setTag(tag)

    /**
     * Logs prefix + suffix before building the request; a null part prints as "null".
     */
    @JvmStatic
    fun outline14(prefix: String?, suffix: String?, url: String?, tag: String?): ANRequest.GetRequestBuilder<*> {
        LogUtils.showConsoleMessage(prefix + suffix)
        return AndroidNetworking.get(url)
            .getResponseOnlyFromNetwork()
            .setTag(tag)
    }

    /**
     * Mutates and returns the same post builder, adding one body field, the content type and the
     * tag in that order.
     */
    @JvmStatic
    fun outline15(builder: ANRequest.PostRequestBuilder<*>, key: String?, value: String?, contentType: String?, tag: String?): ANRequest.PostRequestBuilder<*> =
        builder.addBodyParameter(key, value)
            .setContentType(contentType)
            .setTag(tag)

    /**
     * The load is scoped to the given context's lifecycle.
     */
    @JvmStatic
    fun outline16(context: Context, url: String?, options: RequestOptions): RequestBuilder<Drawable> =
        Glide.with(context).load(url).apply(options)

    /**
     * Scopes the load to the application context, so it is not tied to an activity's lifecycle.
     */
    @JvmStatic
    fun outline17(context: Context, url: String?, options: RequestOptions): RequestBuilder<Drawable> =
        Glide.with(context.applicationContext).load(url).apply(options)

    /**
     * Scopes the load to the view rather than to a context.
     */
    @JvmStatic
    fun outline18(view: View, url: String?, options: RequestOptions): RequestBuilder<Drawable> =
        Glide.with(view).load(url).apply(options)

    /**
     * Adds a cross-fade before the options are applied to the same builder.
     */
    @JvmStatic
    fun outline19(builder: RequestBuilder<Drawable>, options: RequestOptions): RequestBuilder<Drawable> =
        builder.transition(DrawableTransitionOptions.withCrossFade()).apply(options)

    /**
     * Draws from [base, base + max - offset + extra - 1]; for example max 10, offset 2 and extra 1
     * give nextInt(9), so base..base+8. A bound of zero or less makes nextInt throw
     * IllegalArgumentException.
     */
    @JvmStatic
    fun outline2(max: Int, offset: Int, extra: Int, random: Random, base: Int): Int =
        random.nextInt(max - offset + extra) + base

    /**
     * Marks the parameter non-null first, then builds it and adds it to method, which is returned
     * for chaining.
     */
    @JvmStatic
    fun outline20(processorUtil: ProcessorUtil, parameter: ParameterSpec.Builder, method: MethodSpec.Builder): MethodSpec.Builder =
        method.addParameter(
            parameter.addAnnotation(processorUtil.nonNull()).build()
        )

    /**
     * The binder is read before the parcel is recycled; reversing the order would read from a
     * recycled parcel.
     */
    @JvmStatic
    fun outline21(parcel: Parcel): IObjectWrapper? =
        IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()).also { parcel.recycle() }

    /**
     * Calls zzh.zzh with the name, line and list first, then returns element i of params, throwing
     * IndexOutOfBoundsException if i is out of range.
     */
    @JvmStatic
    fun outline22(method: zzbl, line: Int, params: MutableList<Any?>, i: Int): Any? {
        zzh.zzh(method.name, line, params)
        return params[i]
    }

    /**
     * Passes the character at index to func; an out-of-range index throws before func runs.
     */
    @JvmStatic
    fun outline23(string: CharSequence, index: Int, func: (Char) -> Any?): Any? =
        func(string[index])

    /**
     * Reinterprets the signed byte, so -1 reaches func as 255.
     */
    @JvmStatic
    fun outline24(array: ByteArray, index: Int, func: (UByte) -> Any?): Any? =
        func(array[index].toUByte())

    /**
     * Reinterprets the signed int, so -1 reaches func as 4294967295.
     */
    @JvmStatic
    fun outline25(array: IntArray, index: Int, func: (UInt) -> Any?): Any? =
        func(array[index].toUInt())

    /**
     * Reinterprets the signed long bits as unsigned before calling func.
     */
    @JvmStatic
    fun outline26(array: LongArray, index: Int, func: (ULong) -> Any?): Any? =
        func(array[index].toULong())

    /**
     * Reinterprets the signed short, so -1 reaches func as 65535.
     */
    @JvmStatic
    fun outline27(array: ShortArray, index: Int, func: (UShort) -> Any?): Any? =
        func(array[index].toUShort())

    /**
     * Appends to the caller's builder, so the returned text also holds whatever it held before.
     */
    @JvmStatic
    fun outline28(amount: Double, units: Int, builder: StringBuilder, suffix: String?): String {
        builder.append(MathTools.quantityWithUnits(amount, units))
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * capacity only sizes the new builder; the result is prefix followed by value.
     */
    @JvmStatic
    fun outline29(capacity: Int, prefix: String?, value: Int): String {
        val builder = StringBuilder(capacity)
        builder.append(prefix).append(value)
        return builder.toString()
    }

    /**
     * Overflow wraps: for example "a" hashes to 97, so offset 3 and multiplier 31 give (97 + 3) *
     * 31 = 3100.
     */
    @JvmStatic
    fun outline3(value: String, offset: Int, multiplier: Int): Int =
        (value.hashCode() + offset) * multiplier

    /**
     * Appends the context's toString text and then suffix to the caller's builder.
     */
    @JvmStatic
    fun outline30(value: Context, builder: StringBuilder, suffix: String?): String {
        builder.append(value.toString())
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Appends the RecyclerView's exception label to the caller's builder and returns the full
     * text.
     */
    @JvmStatic
    fun outline31(recyclerView: RecyclerView, builder: StringBuilder): String {
        builder.append(recyclerView.exceptionLabel())
        return builder.toString()
    }

    /**
     * Gives the same text as outline33 but builds it with a StringBuffer.
     */
    @JvmStatic
    fun outline32(prefix: String?, value: Int): String {
        val buffer = StringBuffer()
        buffer.append(prefix)
        buffer.append(value)
        return buffer.toString()
    }

    @JvmStatic
    fun outline33(prefix: String?, value: Int): String = "$prefix$value"

    /**
     * length is only appended as a number, for example "a", 3, "b" gives "a3b".
     */
    @JvmStatic
    fun outline34(prefix: String?, length: Int, suffix: String?): String = prefix + length + suffix

    /**
     * For example "x", 1, "y", 2 gives "x1y2"; a null string part prints as "null".
     */
    @JvmStatic
    fun outline35(first: String?, second: Int, third: String?, fourth: Int): String =
        first + second + third + fourth

    @JvmStatic
    fun outline36(prefix: String?, value: Long): String = "$prefix$value"

    @JvmStatic
    fun outline37(prefix: String?, uri: Uri?): String = "$prefix$uri"

    @JvmStatic
    fun outline38(prefix: String?, fragment: Fragment?, suffix: String?): String =
        "$prefix$fragment$suffix"

    @JvmStatic
    fun outline39(prefix: String?, file: File?): String = "$prefix$file"

    /**
     * Appends the list size to builder, logs the whole builder text and returns the size.
     */
    @JvmStatic
    fun outline4(list: ArrayList<*>, builder: StringBuilder): Int {
        builder.append(list.size)
        LogUtils.showConsoleMessage(builder.toString())
        return list.size
    }

    @JvmStatic
    fun outline40(prefix: String?, value: Any?): String = "$prefix$value"

    /**
     * Gives the same text as outline42 but through a StringBuffer.
     */
    @JvmStatic
    fun outline41(prefix: String?, suffix: String?): String {
        val buffer = StringBuffer()
        buffer.append(prefix).append(suffix)
        return buffer.toString()
    }

    @JvmStatic
    fun outline42(prefix: String?, suffix: String?): String = prefix + suffix

    @JvmStatic
    fun outline43(first: String?, second: String?, third: String?): String {
        val buffer = StringBuffer()
        buffer.append(first).append(second).append(third)
        return buffer.toString()
    }

    @JvmStatic
    fun outline44(first: String?, second: String?, third: String?): String = first + second + third

    @JvmStatic
    fun outline45(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): String {
        val buffer = StringBuffer()
        buffer.append(first).append(second).append(third).append(fourth).append(fifth)
        return buffer.toString()
    }

    /**
     * Appends to the caller's buffer, so any earlier content stays in the result.
     */
    @JvmStatic
    fun outline46(buffer: StringBuffer, prefix: String?, suffix: String?): String {
        buffer.append(prefix).append(suffix)
        return buffer.toString()
    }

    /**
     * Appends order to builder, then passes the whole builder text to
     * Utils.getWebserviceUrlWithBase.
     */
    @JvmStatic
    fun outline47(builder: StringBuilder, order: Int): String {
        builder.append(order)
        return Utils.getWebserviceUrlWithBase(builder.toString())
    }

    /**
     * Appends a number and one character to the caller's builder, which keeps the new content.
     */
    @JvmStatic
    fun outline48(builder: StringBuilder, value: Int, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun outline49(builder: StringBuilder, value: Int, text: String?): String {
        builder.append(value)
        builder.append(text)
        return builder.toString()
    }

    // Takes the boxed UInt and returns the raw int value of the sum.
    @JvmStatic
    @JvmName("outline5")
    fun outline5(value: UInt?, offset: Int): UInt = value!! + offset.toUInt()

    /**
     * The caller's builder keeps the appended text after the call.
     */
    @JvmStatic
    fun outline50(builder: StringBuilder, first: String?, second: String?): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun outline51(builder: StringBuilder, first: String?, second: String?, third: String?): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    @JvmStatic
    fun outline52(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder.toString()
    }

    /**
     * Arrays.copyOf keeps the first count values, padding with nulls when count exceeds the array
     * size; prefix is the format pattern and suffix names the expression in the null-check
     * message.
     */
    @JvmStatic
    fun outline53(values: Array<Any?>, count: Int, prefix: String, suffix: String?): String {
        val formatted = String.format(prefix, *Arrays.copyOf(values, count))
        Intrinsics.checkNotNullExpressionValue(formatted, suffix)
        return formatted
    }

    /**
     * Returns the buffer so the caller can keep appending.
     */
    @JvmStatic
    fun outline54(value: String?): StringBuffer =
        StringBuffer().append(value)

    @JvmStatic
    fun outline55(first: String?, second: String?): StringBuffer =
        StringBuffer().append(first).append(second)

    @JvmStatic
    fun outline56(first: String?, second: String?, third: String?): StringBuffer =
        StringBuffer().append(first).append(second).append(third)

    @JvmStatic
    fun outline57(value: String?): StringBuilder =
        StringBuilder().append(value)

    /**
     * Returns an open builder, for example "n=", 4, ";" holds "n=4;".
     */
    @JvmStatic
    fun outline58(prefix: String?, value: Int, suffix: String?): StringBuilder =
        StringBuilder().append(prefix).append(value).append(suffix)

    @JvmStatic
    fun outline59(prefix: String?, first: Int, middle: String?, second: Int, suffix: String?): StringBuilder =
        StringBuilder()
            .append(prefix)
            .append(first)
            .append(middle)
            .append(second)
            .append(suffix)

    /**
     * Adds offset to deque's head and passes the sum to positiveMod on other, which may be a
     * different deque.
     */
    @JvmStatic
    fun outline6(deque: ArrayDeque<*>, offset: Int, other: ArrayDeque<*>): Int =
        other.positiveMod(deque.head + offset)

    @JvmStatic
    fun outline60(first: String?, second: String?): StringBuilder =
        StringBuilder().append(first).append(second)

    @JvmStatic
    fun outline61(first: String?, second: String?, third: String?): StringBuilder =
        StringBuilder().append(first).append(second).append(third)

    /**
     * Appends prefix to builder and logs it, then logs format + arg, and returns a new builder
     * holding only suffix.
     */
    @JvmStatic
    fun outline62(builder: StringBuilder, prefix: String?, format: String?, arg: String?, suffix: String?): StringBuilder {
        builder.append(prefix)
        LogUtils.showConsoleMessage(builder.toString())
        LogUtils.showConsoleMessage(format + arg)
        return StringBuilder().append(suffix)
    }

    /**
     * Stores a new empty list under key, replacing any old value, and returns it so the caller
     * fills the stored list.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun outline63(map: LinkedHashMap<*, *>, key: Any?): ArrayList<Any?> =
        ArrayList<Any?>().also { (map as MutableMap<Any?, Any?>)[key] = it }

    /**
     * Casts to a mutable map, so a read-only map makes the put throw
     * UnsupportedOperationException.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun outline64(map: Map<*, *>, key: Any?): ArrayList<Any?> =
        ArrayList<Any?>().also { (map as MutableMap<Any?, Any?>)[key] = it }

    /**
     * Logs the whole source object, then returns the child object under key, or null when it is
     * absent or not an object.
     */
    @JvmStatic
    fun outline65(prefix: String?, source: JSONObject, key: String?): JSONObject? {
        LogUtils.showConsoleMessage(prefix + source)
        return source.optJSONObject(key)
    }

    /**
     * Restores the canvas to save count count between the two inline markers.
     */
    @JvmStatic
    fun outline66(start: Int, canvas: Canvas, count: Int, end: Int) {
        InlineMarker.finallyStart(start)
        canvas.restoreToCount(count)
        InlineMarker.finallyEnd(end)
    }

    /**
     * Changes options in place; nothing is returned.
     */
    @JvmStatic
    fun outline67(context: Context, placeholder: Int, options: RequestOptions) {
        options.placeholder(context.resources.getDrawable(placeholder))
    }

    /**
     * Starts the load with no target, so the result is only fetched and cached.
     */
    @JvmStatic
    fun outline68(context: Context, url: String?, options: RequestOptions) {
        Glide.with(context).load(url).apply(options).preload()
    }

    /**
     * A null error message is appended as "null" before the builder text is logged.
     */
    @JvmStatic
    fun outline69(error: ANError, builder: StringBuilder) {
        builder.append(error.message)
        LogUtils.showConsoleMessage(builder.toString())
    }

    /**
     * Sets the MIME type after constructing the Intent; Intent.setType also clears any data URI.
     */
    @JvmStatic
    fun outline7(action: String?, type: String?): Intent = Intent(action).apply {
        this.type = type
    }

    /**
     * outline70, outline71 and outline72 differ only in the second accessor called on the result
     * of zzay.
     */
    @JvmStatic
    fun outline70(event: zzfv, message: String?) {
        event.zzay().zzd().zza(message)
    }

    @JvmStatic
    fun outline71(event: zzfv, message: String?) {
        event.zzay().zzj().zza(message)
    }

    @JvmStatic
    fun outline72(event: zzfv, message: String?) {
        event.zzay().zzk().zza(message)
    }

    /**
     * Writes four separate lines in argument order.
     */
    @JvmStatic
    fun outline73(writer: PrintWriter, first: String?, second: String?, third: String?, fourth: String?) {
        writer.println(first)
        writer.println(second)
        writer.println(third)
        writer.println(fourth)
    }

    /**
     * Appends the localized message to the caller's builder and logs the builder's full text.
     */
    @JvmStatic
    fun outline74(exception: Exception, builder: StringBuilder) {
        builder.append(exception.localizedMessage)
        LogUtils.showConsoleMessage(builder.toString())
    }

    @JvmStatic
    fun outline75(prefix: String?, value: Int) {
        LogUtils.showConsoleMessage(prefix + value)
    }

    @JvmStatic
    fun outline76(prefix: String?, value: String?) {
        LogUtils.showConsoleMessage(prefix + value)
    }

    /**
     * Logs three separate messages; the middle one joins second with the error's string form.
     */
    @JvmStatic
    fun outline77(first: String?, second: String?, third: ANError?, fourth: String?) {
        LogUtils.showConsoleMessage(first)
        LogUtils.showConsoleMessage(second + third)
        LogUtils.showConsoleMessage(fourth)
    }

    @JvmStatic
    fun outline78(prefix: String?, middle: String?, suffix: String?, writer: PrintWriter) {
        val buffer = StringBuffer()
        buffer.append(prefix).append(middle).append(suffix)
        writer.println(buffer.toString())
    }

    /**
     * Adds one Parameter from the com.aetrion.flickr package.
     */
    @JvmStatic
    fun outline79(name: String?, value: String?, list: ArrayList<in Parameter>) {
        list.add(Parameter(name, value))
    }

    /**
     * Same as outline79 but uses the Parameter class from the flickrjandroid package.
     */
    @JvmStatic
    fun outline80(name: String?, value: String?, list: ArrayList<in com.googlecode.flickrjandroid.Parameter>) {
        list.add(com.googlecode.flickrjandroid.Parameter(name, value))
    }

    @JvmStatic
    fun outline81(prefix: String?, json: JSONObject?) {
        LogUtils.showConsoleMessage(prefix + json)
    }

    /**
     * Appends value to the caller's builder and logs the builder's full text.
     */
    @JvmStatic
    fun outline82(builder: StringBuilder, value: Int) {
        builder.append(value)
        LogUtils.showConsoleMessage(builder.toString())
    }

    @JvmStatic
    fun outline83(builder: StringBuilder, value: String?) {
        builder.append(value)
        LogUtils.showConsoleMessage(builder.toString())
    }

    @JvmStatic
    fun outline84(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    /**
     * Adds existing first, even when null, then the new Parameter, keeping that order in the list.
     */
    @JvmStatic
    fun outline85(list: ArrayList<in com.googlecode.flickrjandroid.Parameter?>, existing: com.googlecode.flickrjandroid.Parameter?, name: String?, value: String?) {
        list.add(existing)
        list.add(com.googlecode.flickrjandroid.Parameter(name, value))
    }

    /**
     * Same as outline4 except nothing is returned.
     */
    @JvmStatic
    fun outline86(list: ArrayList<*>, builder: StringBuilder) {
        builder.append(list.size)
        LogUtils.showConsoleMessage(builder.toString())
    }

    /**
     * optString does not throw for a missing name; the toast is shown at once.
     */
    @JvmStatic
    fun outline87(json: org.json.JSONObject, name: String?, context: Context, duration: Int) {
        Toast.makeText(context, json.optString(name), duration).show()
    }

    /**
     * Compares the allocation's element with element and returns whether they are compatible.
     */
    @JvmStatic
    fun outline88(allocation: Allocation, element: Element): Boolean =
        allocation.type.element.isCompatible(element)

    @JvmStatic
    fun outline9(key: String?, value: String?): Bundle = Bundle().apply {
        putString(key, value)
    }

    /**
     * getSize fills the new Point with the display's width and height.
     */
    @JvmStatic
    fun outline8(display: Display): Point = Point().also { display.getSize(it) }
}
