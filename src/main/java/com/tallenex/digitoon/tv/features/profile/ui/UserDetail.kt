/*
 * Renders a profile summary panel with an avatar, a name line, a phone line, an ISP line, and then
 * the subscription time left as a sentence and a progress bar. UserDetail keeps only subscriptions
 * with target type 0 and remembers a pair from calculateSubscriptionRemainingPercentage. The
 * pair's first value (remaining days) goes to getRemainingFormattedText for the sentence. Its
 * ratio to the second value (span in days) fills the bar. Missing server, expiry or purchase times
 * fall back to the device clock, and UserDetailPreview shows the panel right-to-left with an empty
 * subscription list.
 */
package com.tallenex.digitoon.tv.features.profile.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.Profile
import com.tallenex.digitoon.core.data.model.Subscription
import com.tallenex.digitoon.core.utils.convertToDate
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.profile.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Lays out a column fixed at 300 dp. The profile supplies the avatar, name, phone and ISP name;
 * userEntity only backs up a missing phone, and subscriptions drive the remaining-time line and
 * the bar.
 */
@Composable
fun UserDetail(profile: Profile, userEntity: UserEntity?, subscriptions: List<Subscription>?) {
    Column(
        modifier = Modifier.width(300.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Loads the avatar from profile.avatar with a crossfade and crops it into a 48 dp
            // circle over white, so a transparent or still-loading image shows as a white disc.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(profile.avatar)
                    .crossfade(true)
                    .build(),
                contentDescription = "Profile Avatar",
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Color.White),
                contentScale = ContentScale.Crop,
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Shows the nickname when it is present, otherwise the email, otherwise an empty
                // string; the preview's profile has only an email, so it shows the email.
                Text(
                    text = (
                            if (profile.nickname != null) profile.nickname else {
                                profile.email ?: ""
                            }
                            ).toString(),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    style = digitoonTypography.titleSmall
                )

                // Takes the phone from the profile first, then from the stored user record, and
                // leaves it blank when both lack it.
                Text(
                    text = profile.mobile ?: userEntity?.mobile ?: "",
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    style = digitoonTypography.titleSmall
                )
            }
        }

        // A missing ispData or netNameCustom formats the resource with an empty string, so the
        // line still shows.
        Text(
            text = stringResource(R.string.isp_operator_usage, profile.ispData?.netNameCustom ?: ""),
            modifier = Modifier.padding(top = 8.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            style = digitoonTypography.titleSmall
        )

        // Keyed on the list, so the pair (remaining days, total span in days) is computed again
        // when the subscriptions arrive after the profile; computed once from the empty list, it
        // stayed 0 to 0 and the bar's 0 / 0 was NaN. A null list makes none() yield null, so it
        // goes to the calculation with an empty list and comes back as 0 to 0.
        val subProgress = remember(subscriptions) {
            // Only target type 0 subscriptions are counted; any other type has no effect on the
            // sentence or the bar.
            if (subscriptions?.none { it.targetType == 0 } == true) 0L to 0L
            else calculateSubscriptionRemainingPercentage(subscriptions?.filter { it.targetType == 0 } ?: emptyList())
        }

        Column(
            modifier = Modifier.padding(top = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End

        ) {
            // A non-null list with no target type 0 shows the no-subscription text directly.
            // Otherwise a remaining value of 0 from the calculation also leads to that same text
            // inside getRemainingFormattedText.
            Text(
                text = if (subscriptions?.none { it.targetType == 0 } == true) stringResource(R.string.user_has_no_subscription) else getRemainingFormattedText(
                    LocalContext.current,
                    subProgress.first.toInt()),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                style = digitoonTypography.titleSmall
            )

            // Forces left-to-right so the bar fills from the left even inside a right-to-left
            // layout such as the preview's.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // For example, 10 remaining days over a 40-day span gives 0.25, a quarter-filled
                // bar.
                LinearProgressIndicator(
                    progress = {
                        // No span (no target type 0, or under a day) gives an empty bar, not NaN.
                        if (subProgress.second > 0) {
                            (subProgress.first.toDouble() / subProgress.second.toDouble()).toFloat()
                        } else {
                            0f
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    color = Color(0xFF00D695),
                    trackColor = Color.White
                )
            }
        }
    }
}

/**
 * Pairs the remaining days, summed over all given subscriptions, with the span in days from the
 * first item's purchase time to the last item's expiry. The span therefore depends on the order of
 * the list.
 */
private fun calculateSubscriptionRemainingPercentage(subscriptionList: List<Subscription>): Pair<Long, Long> {
    var totalSubscriptionTime = 0L
    var totalRemainingTime = 0L

    // Each subscription adds the hours left before its expiry. These are measured from server time
    // once it has started, or from its purchase time if it has not, so an upcoming subscription
    // counts its full length.
    subscriptionList.forEachIndexed { _, subscription ->
        val currentDate =
            subscription.serverTime?.convertToDate() ?: Date(Calendar.getInstance().timeInMillis)
        val expiryDate =
            subscription.expireTime?.convertToDate() ?: Date(Calendar.getInstance().timeInMillis)
        val startDate =
            subscription.dateAdded?.convertToDate() ?: Date(Calendar.getInstance().timeInMillis)
        // An already expired subscription adds nothing. A missing expiry falls back to a clock
        // reading taken just after currentDate, so at most it adds zero hours.
        if (currentDate.before(expiryDate)) {
            if (currentDate.after(startDate)) {//purchase date is before current date and expire date is after current date
                totalRemainingTime += TimeUnit.MILLISECONDS.toHours(
                    expiryDate.time - currentDate.time
                )
            } else {//purchase date is after current date and expire date is after current date
                totalRemainingTime += TimeUnit.MILLISECONDS.toHours(
                    expiryDate.time - startDate.time
                )
            }
        }
    }

    // An empty list or a missing purchase or expiry time makes that bound the current time, so an
    // empty list yields a span of 0.
    val firstSubItem = subscriptionList.firstOrNull()
    val firstSubPurchaseDate = firstSubItem?.dateAdded?.convertToDate()
        ?: Date(Calendar.getInstance().timeInMillis)
    val lastSubItem = subscriptionList.lastOrNull()
    val lastSubExpiryDate = lastSubItem?.expireTime?.convertToDate()
        ?: Date(Calendar.getInstance().timeInMillis)

    // toDays truncates, so a span of 30.5 days becomes 30, and a span under 24 hours becomes 0,
    // which the bar shows as empty.
    totalSubscriptionTime = TimeUnit.MILLISECONDS.toDays(
        lastSubExpiryDate.time - firstSubPurchaseDate.time
    )
    // remaining hours rounded up to whole days
    return (if (totalRemainingTime != 0L) totalRemainingTime / 24 + 1L else 0L) to totalSubscriptionTime
}

/**
 * Turns remaining days into a sentence using 30-day months. A value of 0 means no subscription and
 * 1 means it expires today, which is what any 1 to 23 remaining hours become after the +1 in the
 * calculation.
 */
private fun getRemainingFormattedText(context: Context, totalRemainingDays: Int): String {
    val text = when {
        totalRemainingDays == 0 -> {
            context.resources.getString(R.string.user_has_no_subscription).toString()
        }

        totalRemainingDays == 1 -> {
            context.resources.getString(R.string.your_subscription_will_expire_today).toString()
        }

        else -> {
            // For example, 75 days gives 2 months and 15 days with the combined string, 60 gives
            // the months-only string with 2, and 20 gives the days-only string with 20.
            val months = totalRemainingDays / 30
            val days = totalRemainingDays % 30

            when {
                months == 0 -> {
                    context.resources.getString(
                        R.string.DAY_remains_to_sub_expire,
                        days
                    ).toString()
                }

                days == 0 -> {
                    context.resources.getString(
                        R.string.MONTH_remains_to_sub_expire,
                        months
                    ).toString()
                }

                else -> {
                    context.resources.getString(
                        R.string.MONTH_and_DAY_remains_to_sub_expire,
                        months,
                        days
                    ).toString()
                }
            }
        }
    }

    return text
}

@Composable
fun UserDetailPreview() {
    // Wraps the panel in right-to-left direction. With the empty list it shows the email, the
    // no-subscription text and an empty bar.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        UserDetail(
            profile = Profile(userId = 5, email = "jane.doe@example.com"),
            userEntity = null,
            subscriptions = emptyList()
        )
    }
}
