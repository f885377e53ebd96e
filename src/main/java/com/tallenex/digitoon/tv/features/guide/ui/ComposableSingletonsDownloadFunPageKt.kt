/*
 * Keeps two composable lambdas as JVM static fields: one lays out a logo, a description and a QR
 * code, and the other renders DownloadFunPage with no arguments. The content lambda has a
 * ColumnScope receiver, so it can be invoked only inside a Column. Inside it, a nested full-size
 * Column centers all three children on both axes.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.qr.QrCode
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.guide.R

internal object ComposableSingletonsDownloadFunPageKt {
  @JvmField
  val downloadFunContent: @Composable ColumnScope.() -> Unit = {
      Column(
          modifier = Modifier.fillMaxSize(),
          horizontalAlignment = Alignment.CenterHorizontally,
          verticalArrangement = Arrangement.Center
      ) {
          // Only the width is fixed, so the logo's height follows the painter's intrinsic aspect
          // ratio.
          Image(
              painter = painterResource(id = R.drawable.ic_logo_fun),
              contentDescription = "Logo",
              modifier = Modifier.width(300.dp)
          )
          // The explicit fontSize and lineHeight take precedence over those in titleMedium, and
          // 75% width keeps the centered text away from the screen edges.
          Text(
              text = stringResource(id = R.string.fun_description),
              fontSize = 18.sp,
              color = Color.White,
              style = digitoonTypography.titleMedium,
              textAlign = TextAlign.Center,
              lineHeight = 36.sp,
              modifier = Modifier
                  .fillMaxWidth(0.75f)
                  .padding(top = 36.dp)
          )
          // Modifier order matters here: the 48dp padding sits outside the 200dp box, the white
          // background fills that box, and the inner 4dp padding leaves a white margin, so the
          // code itself is drawn in 192dp. The small logo comes from the common module's
          // resources.
          QrCode(
              modifier = Modifier
                  .padding(top = 48.dp)
                  .size(200.dp)
                  // corner radius given in percent
                  .background(color = Color.White, shape = RoundedCornerShape(4))
                  .padding(4.dp),
              content = "https://www.app.example/fun/download/",
              logo = com.tallenex.digitoon.tv.common.R.drawable.ic_logo_fun_minimal
          )
      }
  }

  @JvmField
  val sampleDownloadFunPage: @Composable () -> Unit = {
      DownloadFunPage()
  }
}
