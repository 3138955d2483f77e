/*
 * Text view that shows a shortened copy of long text until it is tapped once, then shows the full
 * text and makes it selectable. setText stores the full text, precomputes the short copy and
 * displays the one the expanded flag selects. The length limit comes from the ExpandableTextView
 * styleable and is 300 by default.
 */
package com.fendania.nextepisode.util.userinterface

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.fendania.nextepisode.R

class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {
    private var originalText: CharSequence? = null
    private var trimmedText: CharSequence? = null

    private var bufferType: BufferType? = null
    /**
     * true means the trimmed text is on screen; the flag only ever goes from true to false.
     */
    private var expanded = true

    private var maxLength: Int = 0

    private val displayableText: CharSequence?
        get() = if (expanded) trimmedText else originalText!!

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)

        //Get attributes
        maxLength = typedArray.getInt(0, 300)
        typedArray.recycle()

        this.setOnClickListener { v ->
            if (expanded) {
                expanded = !expanded
                refreshDisplayedText()
                (v as TextView).setTextIsSelectable(true)
            }
        }
    }

    override fun setText(text: CharSequence, type: BufferType) {
        this.originalText = text
        this.trimmedText = computeTrimmedText()
        this.bufferType = type
        super.setText(displayableText, bufferType)
    }

    private fun computeTrimmedText(): CharSequence? {
        // Keeps maxLength + 1 characters and appends five dots, so with the limit of 300 a
        // 500-character text becomes 301 characters plus "....."; text of 300 characters or fewer
        // is kept whole.
        return if (this.originalText != null && this.originalText!!.length > maxLength) {
            SpannableStringBuilder(originalText, 0, maxLength + 1).append(".....")
        } else
            originalText
    }

    private fun refreshDisplayedText() {
        super.setText(displayableText, bufferType)
    }
}
