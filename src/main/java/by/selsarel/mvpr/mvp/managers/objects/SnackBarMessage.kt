/*
 * Holds the content of a snack bar message (icon drawable, its tint colour, title, message and
 * action text), put together through a chained builder. build copies the builder's current values
 * into a new message.
 */
package by.selsarel.mvpr.mvp.managers.objects

import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes

class SnackBarMessage {
    /**
     * The drawable and tint ids stay mutable after building and default to 0 when the builder
     * never set them.
     */
    @DrawableRes
    var drawableId: Int = 0
    @ColorRes
    var drawableTintId: Int = 0
    /**
     * The three texts are fixed at construction and stay null unless the matching builder method
     * was called.
     */
    val title: String?
    val message: String?
    val action: String?

    private constructor(builder: Builder) {
        this.drawableId = builder.drawableId
        this.drawableTintId = builder.drawableTintId
        this.title = builder.title
        this.message = builder.message
        this.action = builder.action
    }


    class Builder {
        /**
         * The setters are private, so values change only through the chained methods below, which
         * all return this builder.
         */
        var drawableId: Int = 0
            private set
        var drawableTintId: Int = 0
            private set
        var title: String? = null
            private set
        var message: String? = null
            private set
        var action: String? = null
            private set

        fun drawableId(@DrawableRes drawableId: Int): Builder {
            this.drawableId = drawableId
            return this
        }

        fun drawableTintId(@ColorRes drawableTintId: Int): Builder {
            this.drawableTintId = drawableTintId
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun message(message: String): Builder {
            this.message = message
            return this
        }

        fun action(action: String): Builder {
            this.action = action
            return this
        }

        /**
         * Can be called repeatedly; each call makes a separate message from the values set so far.
         */
        fun build(): SnackBarMessage {
            return SnackBarMessage(this)
        }
    }
}
