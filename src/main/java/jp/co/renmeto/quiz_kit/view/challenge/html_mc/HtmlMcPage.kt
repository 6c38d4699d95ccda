/*
 * Builds the CSS for quiz pages shown in a WebView and loads those pages, and also creates a sound
 * button and converts HTML into text spans. The init block builds the style strings once, when the
 * object is first used. First comes a :root block of size variables chosen by
 * DisplayUtils.screenType1.isPhone(). Next come shared reset rules that embed that block. Last
 * come the quizStyles and shikakuStyles sheets, each of which embeds the reset rules. loadHtmlPage
 * later joins quizStyles, shikakuStyles and, depending on an app setting, fontFamilyStyle into the
 * head of one HTML document, so the screen type read during init decides the sizes of every page
 * loaded afterwards.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.webkit.WebView
import android.widget.RelativeLayout
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.PlaySoundImageButton
import services.AppServices

/**
 * Singleton, so every page shares the same style strings; they are built on first access to any
 * member and never rebuilt.
 */
object HtmlMcPage {

    /** シンプルなHTMLページにおいて、適用するCSSの基本部分 */
    val quizStyles: String

    /**
     * Sheet for the shikaku layouts, inside one style element; it carries its own copy of the
     * reset rules and root variables plus the device-dependent shiwake variables. Because
     * loadHtmlPage places it after quizStyles, its rules win over quizStyles rules of equal
     * specificity: div.qk_question_content gets line-height 135% here instead of 120% there, and
     * padding on all four sides instead of only left and right.
     */
    val shikakuStyles: String

    /**
     * Separate style element setting a sans-serif font stack on body; loadHtmlPage appends it
     * last, and only when the app's serif setting is off, so it then wins over the earlier body
     * font-family rules.
     */
    val fontFamilyStyle: String

    /**
     * CSS :root block of custom properties for margins, per-question-type text sizes and image
     * limits, read through var() by the rules in resetStyles, quizStyles and shikakuStyles. It is
     * assigned first in init because resetStyles interpolates it, and Kotlin rejects reading a val
     * before it is assigned.
     */
    private val rootVariables: String
    /**
     * Reset and base rules shared by both sheets, with rootVariables embedded after the body font
     * rule; it has no style tags of its own, so it must be wrapped in a style element, as
     * quizStyles and shikakuStyles do.
     */
    private val resetStyles: String

    /**
     * The order of assignments matters because each string is interpolated into a later one:
     * rootVariables, then resetStyles, then quizStyles; shiwakeStyle is built before
     * shikakuStyles, which embeds both resetStyles and shiwakeStyle.
     */
    init {
        // On non-phone screens most sizes are 1.5 times the phone value, and images are capped
        // narrower. For example, the default margin goes from 6px to 9px and word questions go
        // from 32px to 48px. Image max-width drops from 100% to 66%, and fixed image heights rise
        // from 200px to 300px.
        rootVariables = if (DisplayUtils.screenType1.isPhone())
            """
:root {
  --apk-default-margin: 6px;
  --apk-default-text-size: 18px;
  --qk-question-type-word-text-size: 32px;
  --qk-question-type-word-user_input_choice-text-size: 26px;
  --qk-question-type-word-answer-text-size: 20px;
  --qk-question-type-word-description-text-size: 32px;
  --qk-question-type-word-description-user_input_choice-text-size: 19px;
  --qk-question-type-word-description-answer-text-size: 18px;
  --qk-question-type-description-text-size: 20px;
  --qk-question-type-description-user_input_choice-text-size: 20px;
  --qk-question-type-description-answer-text-size: 18px;
  --qk-question-type-description-l-text-size: 18px;
  --qk-question-type-description-l-user_input_choice-text-size: 16px;
  --qk-question-type-description-l-answer-text-size: 16px;
  --qk-shikaku-image-max-width: 100%;
  --qk-shikaku-image-border-fixed-height-height: 200px;
  --qk-image-max-width: 100%;
  --qk-image-border-fixed-height-height: 200px;
}
""".trimIndent()
        else
            """
:root {
  --apk-default-margin: 9px;
  --apk-default-text-size:27px;
  --qk-question-type-word-text-size: 48px;
  --qk-question-type-word-user_input_choice-text-size:39px;
  --qk-question-type-word-answer-text-size: 30px;
  --qk-question-type-word-description-text-size: 48px;
  --qk-question-type-word-description-user_input_choice-text-size: 27px;
  --qk-question-type-word-description-answer-text-size: 27px;
  --qk-question-type-description-text-size: 30px;
  --qk-question-type-description-user_input_choice-text-size: 30px;
  --qk-question-type-description-answer-text-size: 27px;
  --qk-question-type-description-l-text-size: 27px;
  --qk-question-type-description-l-user_input_choice-text-size: 24px;
  --qk-question-type-description-l-answer-text-size: 24px;
  --qk-shikaku-image-max-width: 66%;
  --qk-shikaku-image-border-fixed-height-height: 300px;
  --qk-image-max-width: 66%;
  --qk-image-border-fixed-height-height: 300px;
}
""".trimIndent()


        //
        // web でのCSSリセットである reset.css をベースにした共通スタイル
        //
        resetStyles = """
/* 
html5doctor.com Reset Stylesheet
v1.6.1
Last Updated: 2010-09-17
Author: Sam Placeholder - http://sam-placeholder.example
Twitter: @sam_placeholder
*/

html, body, div, span, object, iframe,
h1, h2, h3, h4, h5, h6, p, blockquote, pre,
abbr, address, cite, code,
del, dfn, em, img, ins, kbd, q, samp,
small, strong, sub, sup, var,
b, i,
dl, dt, dd, ol, ul, li,
fieldset, form, label, legend,
table, caption, tbody, tfoot, thead, tr, th, td,
article, aside, canvas, details, figcaption, figure,
footer, header, hgroup, menu, nav, section, summary,
time, mark, audio, video {
    margin:0;
    padding:0;
    border:0;
    outline:0;
    font-size:100%;
    vertical-align:baseline;
    background:transparent;
}

body {
    line-height:1;
}

article,aside,details,figcaption,figure,
footer,header,hgroup,menu,nav,section {
    display:block;
}

nav ul {
    list-style:none;
}

blockquote, q {
    quotes:none;
}

blockquote:before, blockquote:after,
q:before, q:after {
    content:'';
    content:none;
}

a {
    margin:0;
    padding:0;
    font-size:100%;
    vertical-align:baseline;
    background:transparent;
}

/* change colours to suit your needs */
ins {
    background-color:#ff9;
    color:#000;
    text-decoration:none;
}

/* change colours to suit your needs */
mark {
    background-color:#ff9;
    color:#000;
    font-style:italic;
    font-weight:bold;
}

del {
    text-decoration: line-through;
}

abbr[title], dfn[title] {
    border-bottom:1px dotted;
    cursor:help;
}

table {
    border-collapse:collapse;
    border-spacing:0;
}

/* change border colour to suit your needs */
hr {
    display:block;
    height:1px;
    border:0;
    border-top:1px solid #cccccc;
    margin:1em 0;
    padding:0;
}

input, select {
    vertical-align:middle;
}

/**
 * Prevent `sub` and `sup` elements from affecting the line height in
 * all browsers.
 */

sub,
sup {
  font-size: 75%;
  line-height: 0;
  position: relative;
  vertical-align: baseline;
}

sub {
  bottom: -0.25em;
}

sup {
  top: -0.5em;
}

*,
*::before,
*::after {
    box-sizing: border-box;
}

body {
    font-family: helvetica, arial, 'hiragino kaku gothic pro', meiryo, 'ms pgothic', sans-serif;
}

$rootVariables

img.shikaku_image, img.shikaku_image_border, img.shikaku_image_border_fixed_height {
    max-width: var(--qk-shikaku-image-max-width);
    margin: var(--apk-default-margin) 0;
    display: block;
    margin-left: auto;
    margin-right: auto;
    float: none;
    clear:both;
}

img.shikaku_image_border_fixed_height {
    height: var(--qk-shikaku-image-border-fixed-height-height);
}

img.shikaku_image_border {
    border: solid 1px #D3D3D3;
}

.qk_formula {
}
.qk_frac {
    display: inline-flex;
    flex-direction: column;
    vertical-align: middle;
    text-align: center;
}
.qk_frac_t {
    padding: 0 6px;
    border-bottom: 1px solid #000000;
}
.qk_frac_b {
    padding: 0 6px;
}
.qk_ruby {
    display: inline-flex;;
    flex-direction: column;
    vertical-align: middle;
    text-align: center;
}
.qk_ruby > .qk_rt{
    vertical-align:sub;
}
.qk_ruby > .qk_brt{
    vertical-align:super;
}
.qk_ce_ef {
    display: inline-flex;
    flex-direction: column;
    vertical-align: middle;
    text-align: center;
}
.qk_ce_ef > .qk_ce_ef_t{
    margin-bottom: -0.5em;
}
.qk_ce_ef > .qk_ce_ef_b{
    margin-top: -0.5em;
}
.qk_ce_atom {
    display: inline-flex;
    flex-direction: column;
    vertical-align: middle;
    text-align: right;
    font-size: 60%;
}
.qk_ce_atom > span:first-child {
    margin-bottom: -0.5em;
}
.qk_ce_atom > span:last-child {
    margin-top: -0.5em;
}
.qk_ba_not {
    text-decoration: overline;
    text-decoration-thickness: 1px;
}
.qk_ba_2not {
    border-top:1px solid;
    padding-top:2px;
}
.qk_ba_3not {
    border-top:1px solid;
    padding-top:4px;
}
math {
    font-family: sans-serif;
}
.android mfrac {
    font-size: 135%;
}

""".trimIndent()

        // Full sheet for the standard quiz layout, in its own style element. The question-type
        // classes map to the rootVariables values, so on a phone
        // div.qk_question_content.qk_question_type_word gets font-size 32px. Elements with
        // qk_question_answer are hidden through visibility, so they still take up their space in
        // the layout.
        quizStyles = """
<style type="text/css">

$resetStyles

/* system */

.clearfix:after {
  content: "";
  display: block;
  clear: both;
}
.clearfix {
  overflow: hidden;
}
.qk_no_padding {
    padding: 0 !important;
}
body, html {
    height: 100%;
}
#qk_challenge {
    height: 100%;
}
div.qk_question_content, div.qk_question_answer_content {
    padding-left: var(--apk-default-margin);
    padding-right: var(--apk-default-margin);
}

div.qk_question_answer_content {
    padding-left: var(--apk-default-margin);
    padding-right: var(--apk-default-margin);
    padding-top: var(--apk-default-margin);
}
div.qk_question_content, div.qk_question_answer_content, div.qk_question_choice_content, div.qk_challenge_result {
    line-height:120%;
}
div.qk_question_content.qk_question_type_word {
    font-size: var(--qk-question-type-word-text-size);
}
div.qk_question_choice_content.qk_question_type_word {
    font-size: var(--qk-question-type-word-user_input_choice-text-size);
}
div.qk_question_answer_content.qk_question_type_word {
    font-size: var(--qk-question-type-word-answer-text-size);
}
div.qk_question_content.qk_question_type_word_description {
    font-size: var(--qk-question-type-word-description-text-size);
}
div.qk_question_choice_content.qk_question_type_word_description {
    font-size: var(--qk-question-type-word-description-user_input_choice-text-size);
}
div.qk_question_answer_content.qk_question_type_word_description {
    font-size: var(--qk-question-type-word-description-answer-text-size);
}
div.qk_question_content.qk_question_type_description {
    font-size: var(--qk-question-type-description-text-size);
}
div.qk_question_choice_content.qk_question_type_description {
    font-size: var(--qk-question-type-description-user_input_choice-text-size);
}
div.qk_question_answer_content.qk_question_type_description {
    font-size: var(--qk-question-type-description-answer-text-size);
}
div.qk_question_content.qk_question_type_description_l {
    font-size: var(--qk-question-type-description-l-text-size);
}
div.qk_question_choice_content.qk_question_type_description_l {
    font-size: var(--qk-question-type-description-l-user_input_choice-text-size);
}
div.qk_question_answer_content.qk_question_type_description_l {
    font-size: var(--qk-question-type-description-l-answer-text-size);
}

div.qk_question_content.qk_question_type_word,
div.qk_question_content.qk_question_type_word_description
{
    height: 100%;
    display: flex; /* qk_question_content の内部に、div が存在することが前提で、その div 要素に対して、上下中央 左右中央設定している */
    justify-content: center;
    align-items: center;
}

div.qk_question_content.qk_question_type_description,
div.qk_question_content.qk_question_type_description_l
{
    height: 100%;
    display: flex; /* qk_question_content の内部に、div が存在することが前提で、その div 要素に対して、上下中央 左寄せ設定している */
    justify-content: flex-start;
    align-items: center;
}

div.qk_question_choice_content
{
    height: 100%;
    display: flex;  /* qk_question_content の内部に、div が存在することが前提で、その div 要素に対して、上下中央 左寄せ設定している */
    justify-content: flex-start;
    align-items: center;
}

div.qk_question_content.qk_question_type_description div.qk_question_content_gravity_left_top,
div.qk_question_content.qk_question_type_description_l div.qk_question_content_gravity_left_top
{
    /* INFO:本当は、padding-top:6pxにするのが統一がとれているが、ninja mc のレイアウトでは、左上に 1 / 5 のような進捗表示のTextViewがあり、
    WebView領域と重なるため、テキストが上下中央でなく、上寄せになる場合は、paddding-top を入れる */
    padding-top:18px; 
    /* INFO:ほぼハック。html_mc_simple の問題文表示において、基本は上下中央だが、一部のコンテンツのみ 上寄せで表示したいという仕様がある
    本当は、has() selecotr で　div.qk_question_content.qk_question_type_description の配下に に特定のクラスがある場合に
    align-items: flex-start などとして、上寄せにしたい。has() は、iOS15.4 以上、Androidも普及にまだ時間がかかるためまだ使えない。
    苦肉の策として、上寄せにしたいコンテンツを 100vh とすることで、親の align-items:center の中でも、事実上上寄せとなるようにした。  */
    height: 100vh;
}
.qk_question_answer {
    visibility: hidden;
}

.qk_small {
    font-size: medium;
}
.qk_strong {
    color:#2a8ed7;
}
.qk_header {
}

ol.qk_choices {
    padding-bottom: 1em;
    /* ol は数字を含めてのpaddingであり、default はブラウザが概ね padding-eft: 40px で設定している. */
    padding-left: 1.5em;
    list-style-type: decimal;
}
ol.qk_choices li {
    margin-top: 1em;
}
ol.qk_choices_result {
    /* ol は数字を含めてのpaddingであり、default はブラウザが概ね padding-eft: 40px で設定している. */
    padding-left: 1.5em;
    list-style-type: decimal;
}
ol.qk_list_style_katakana {
    list-style-type: katakana;
    /* ア、イ、ウ、エ の paddingは大きくしないとうまくいかない */
    padding-left: 2em;
}
ol.qk_list_style_irohani {
    list-style-type: katakana-iroha;
    /* イ、ロ、ハ、ニ、ホ の paddingは大きくしないとうまくいかない */
    padding-left: 2em;
}
ol.qk_list_style_alphabet {
    list-style-type: lower-latin;
}

img.qk_image, img.qk_image_border, img.qk_image_border_fixed_height {
    max-width: var(--qk-image-max-width);
    margin: var(--apk-default-margin) 0;
    display: block;
    margin-left: auto;
    margin-right: auto;
    float: none;
    clear:both;
}

img.qk_image_border_fixed_height {
    height: var(--qk-image-border-fixed-height-height);
}

img.qk_image_border {
    border: solid 1px #D3D3D3;
}

</style>
""".trimIndent()

        // Being a standalone style element, it can be included or left out as one string in
        // loadHtmlPage without changing the other sheets.
        fontFamilyStyle = """
<style>
body {font-family: "Helvetica Neue", Arial, "Hiragino Kaku Gothic ProN", "Hiragino Sans", Meiryo,sans-serif;}
</style>

""".trimIndent()

        // Extra :root variables for the shiwakeboki tables, the shikaku corner radius and padding,
        // the question index position and the width of the memo radio-button labels. Only the
        // non-phone branch also sets a 20px font on table.shiwakeboki_shiwake select and an 81px
        // width for div.qk_question_index; on phones these elements keep what the rest of
        // shikakuStyles gives them. The phone branch skips trimIndent, which only changes
        // whitespace inside the CSS.
        val shiwakeStyle = if (DisplayUtils.screenType1.isPhone())
            """:root {
  --qk-shiwakeboki-shiwake-tdth-width: 100px;
  --qk-shiwakeboki-select-small: 10px;
  --qk-shikaku-round-rectangle-radius: 4px;
  --qk-shikaku-round-rectangle-padding: 2px;
  --qk-shikaku-question-index-top: 8px;
  --qk-shikaku-question-index-right: 6px;
  --qk-shikaku-choice-5-taku-button-width: 40px;
  
}
    
    """
        else

            """
:root {
  --qk-shiwakeboki-shiwake-tdth-width: 150px;
  --qk-shiwakeboki-select-small: 15px;
  --qk-shikaku-round-rectangle-radius: 6px;
  --qk-shikaku-round-rectangle-padding: 3px;
  --qk-shikaku-question-index-top: 12px;
  --qk-shikaku-question-index-right: 9px;
  --qk-shikaku-choice-5-taku-button-width: 60px;
}
table.shiwakeboki_shiwake select {
    font-size: 20px;
}

div.qk_question_index {
    width:81px;
    font-size:24px;
    line-height:24px;
}""".trimIndent()


        // Interpolation happens before trimIndent, so the embedded resetStyles lines, which start
        // at column zero, keep any indentation from being removed. Body font-size here reads
        // --apk-default-text-size, which only rootVariables defines: 18px on phones, 27px
        // otherwise. shiwakeStyle goes last inside the element, after all the rules above.
        shikakuStyles = """
        
<style type="text/css">

$resetStyles

:root {
  --header-background-color: #28a000;
  --strong-color: #28a000;
  --question-index-background-color: #D2CAB8;
}

body {
    font-size: var(--apk-default-text-size);
}
.clearfix:after {
  content: "";
  display: block;
  clear: both;
}

.clearfix {
  overflow: hidden;
}

.qk_no_padding {
    padding: 0 !important;
}

div.qk_question_content, div.qk_question_answer_content {
    padding: var(--apk-default-margin);
}
div.qk_question_content, div.qk_question_answer_content, div.qk_challenge_result {
    line-height:135%; /* なぜか、100%より大きくしないと行間がつまりすぎる */
}


/* shikaku */
div.shikaku_question_header {
/*dl.toeic_text dt,  div.qk_challenge_result h3{*/
    display: inline-block;
    margin:  0.2em 0.2em  0.2em -2px;
    border-radius: var(--qk-shikaku-round-rectangle-radius);
    padding: var(--qk-shikaku-round-rectangle-padding);
    color: white;
    background: var(--header-background-color);
    line-height:1.2;
}


div.qk_question_index {
    position:absolute;
    top: var(--qk-shikaku-question-index-top);
    right: var( --qk-shikaku-question-index-right);
    border-radius: var(--qk-shikaku-round-rectangle-radius);
    padding: var(--qk-shikaku-round-rectangle-padding);

    color: black;
    background: var(--question-index-background-color);
    font-weight: bold;
    text-align: center;
    line-height:1.2;
}
div.shikaku_question_sub_header {
    font-weight:bold;
}

div.shikaku_question_source {
    color: gray;
    margin-top: 0.5em;
    margin-bottom: 0.5em;
}

ol.shikaku_choices {
    padding-bottom: 1em;
    /* ol は数字を含めてのpaddingであり、default はブラウザが概ね padding-eft: 40px で設定している. */
    padding-left: 1.5em;
    list-style-type: decimal;
}
ol.shikaku_choices li {
    margin-top: 1em;
}
ol.shikaku_choices_result {
    /* ol は数字を含めてのpaddingであり、default はブラウザが概ね padding-eft: 40px で設定している. */
    padding-left: 1.5em;
    list-style-type: decimal;
}
ol.qk_list_style_katakana {
    list-style-type: katakana;
    /* ア、イ、ウ、エ の paddingは大きくしないとうまくいかない */
    padding-left: 2em;
}
ol.qk_list_style_irohani {
    list-style-type: katakana-iroha;
    /* イ、ロ、ハ、ニ、ホ の paddingは大きくしないとうまくいかない */
    padding-left: 2em;
}
ol.qk_list_style_alphabet {
    list-style-type: lower-latin;
}
dl.qk_glossary {
    display:inline;
}
dl.qk_glossary dt{
    display:inline;
}
.ios dl.qk_glossary dt{
    color:#0044CC;
}
.ios dl.qk_glossary dt::after {
    font-size: 9px;
    content: "🔍";
}
dl.qk_glossary dd {
    display:none;
}
.shikaku_strong {
    text-decoration: underline;
    color: var(--strong-color);
}
.qk_strong {
    font-weight: bold;
}

.shikaku_white_box {
    background: white;
    border: solid 1px black;
    padding: 0em 1em;
    font-size: small;
}

.shikaku_box_whisker {
  position: relative;
  display: inline-block;
  width: 2em;
  height: 1em;
  margin-right: 1em;
  background: #FFF;
  border: solid 1px black;
  box-sizing: border-box;
  margin-top: 0.125em;
}

.shikaku_box_whisker::before{
     content: "";
    display: inline-block;
    border-top: solid 1px black;
    width: 0.5em;
    height: 1em;
    position: absolute;
    top: 50%;
    left: -27%;
    z-index: 1;
}
.shikaku_box_whisker::after{
     content: "";
    display: inline-block;
    border-top: solid 1px black;
    width: 0.5em;
    height: 1em;
    position: absolute;
    top: 50%;
    right: -27%;
    z-index: 1;
}

table {
    width:100%
}
table.shiwakeboki_shiwake th, table.shiwakeboki_tenki th{
    background-color:#E1F5FE;
}
table.shiwakeboki_shiwake td, table.shiwakeboki_shiwake th,
table.shiwakeboki_tenki td, table.shiwakeboki_tenki th
{
    max-width: var(--qk-shiwakeboki-shiwake-tdth-width);
    height: 1.5em;
    vertical-align: middle;
}
table.shiwakeboki_shiwake, table.shiwakeboki_shiwake td, table.shiwakeboki_shiwake th,
table.shiwakeboki_tenki, table.shiwakeboki_tenki td, table.shiwakeboki_tenki th
{
    border-collapse: collapse;
    border:1px solid #333;
}

table.shiwakeboki_shiwake select,
table.shiwakeboki_tenki select
{
    width:100%;
}

table.shikaku_table, table.shikaku_table td, table.shikaku_table th
{
    border-collapse: collapse;
    border:1px solid #333;
}


select.small {
    font-size: var(--qk-shiwakeboki-select-small);
    border:solid 1px #a9a9a9;
    appearance: menulist;
}

table.shiwakeboki_shiwake td:has(> span.shikaku_shiwakeboki_wrong),
table.shiwakeboki_tenki td:has(> span.shikaku_shiwakeboki_wrong)
{
    background-color:#F8BBD0;
}

/* for shikaku choice toggle strike through */
input[type=checkbox].shikaku_choice_toggle_strike_through_input {
    display: none;
}

input[type=checkbox]:checked.shikaku_choice_toggle_strike_through_input + label {
    text-decoration: line-through;
    color: gray;
}

/* for shikaku choice memo 5 taku radio button */
.shikaku_memo_radio_buttons input[type=radio] {
  display: none;
}

.shikaku_memo_radio_buttons {
   display:flex;
   width:80%;
   justify-content: space-between;
}

.shikaku_memo_radio_buttons input[type=radio]:checked + label {
    background: #6F6B62;
}

.shikaku_memo_radio_buttons input[type=radio] + label {
    display: inline-block;

    width: var(--qk-shikaku-choice-5-taku-button-width);
    border-radius: var(--qk-shikaku-round-rectangle-radius);
    padding: var(qk-shikaku-round-rectangle-padding);

    color:white;
    background: var(--question-index-background-color);
    text-align: center;
    font-size:smaller;
}

div.shikaku_extra_description  {
    color:gray ;
    margin: 0 0 6px 0;
    font-size: 70%;
}

/* qk_daimon_html_mc_description ( for shikaku moshi */

input.shikaku_moshi_question_header_question_mark_complete_checkbox {
    display:inline-block;
}


input[type=checkbox].shikaku_moshi_question_header_question_mark_complete_checkbox {
    display: inline-block;
    float:right;
}

label.shikaku_moshi_question_header_question_mark_complete_label {
    display: inline-block;
    float:right;
    font-size: smaller;
    color: gray;
}


div.shikaku_moshi_user_input ol.shikaku_choices {
    padding-bottom: 0;
    list-style-type: none;
    padding-left: 0;
}

div.qk_choice_no_padding  {
    padding: 0;
}
/* INFO: もともとのDaimonHTMLMC では、li.qk_choice としていた。
HTMLでは、li に display: table; など display 設定するのはよくない
li には、display: list-item がデフォルト設定されており、 この list-item が、 list-style:decimal などの設定に対応して、1、2、3、などを出力している
そのため、li に display: table などを 設定すると、li としての機能が失われる
DaimonHTMLMC は、偶然 display: table でうまくいくようにしていたが、意図はしていなかったので、ShikakuMoshi で li のなかに
div をつくって、このdiv に display: table とするようにした */

div.qk_choice {
    display: table;
    width: 100%; /* 100% にしないと文字の右側の空白の部分もタップできない */
}
label.qk_choice_label {
    display: table-row;
    border-radius: 4px;
    border: 10px solid #FF0000;
}
div.qk_choice div.qk_choice_input{
    display: table-cell;
    padding-top: 2px;
    width:20px; /* 100% にするとこのサイズがきまらずがたがたするのでこれで調整する */
    vertical-align: middle;
}
div.qk_choice div.qk_choice_input.ios{
    padding-top: 2px;
}
div.qk_choice div.qk_choice_input.android{
    padding-bottom: 6px;
}

div.qk_choice div.qk_choice_text{
    padding: 0 0 0 4px;
    display: table-cell;
    vertical-align: middle;
     overflow: hidden;
}
div.qk_choice div.shikaku_memo_radio_buttons_wrapper {
    display: table-row;
}
div.qk_choice .shikaku_memo_radio_buttons {
   width:100%;
}

$shiwakeStyle
</style>
""".trimIndent()

    }

    /**
     * Builds a PlaySoundImageButton sized and spaced from dimension resources and placed in the
     * top-right corner of a RelativeLayout. The caller must add it to a RelativeLayout, because
     * the alignment rules in these layout params only take effect there. This method sets neither
     * a listener nor a sound.
     */
    fun createPlaySoundButton(context: Context): PlaySoundImageButton {
        val playSoundButton = PlaySoundImageButton(context)
        val resources = context.resources

        // Pixel size resolved for the current density and used for both width and height, so the
        // button is always square.
        val buttonSize =
            resources.getDimensionPixelSize(
                R.dimen.qk_challenge_question_html_mc_play_sound_button_size
            )
        val relativeLayoutParams2 = RelativeLayout.LayoutParams(buttonSize, buttonSize)

        // One dimension is used for the top, right and bottom margins; the left margin stays at
        // its default of 0.
        val padding =
            resources.getDimensionPixelSize(
                R.dimen.qk_challenge_question_html_mc_padding
            )
        relativeLayoutParams2.topMargin = padding
        relativeLayoutParams2.rightMargin = padding
        relativeLayoutParams2.bottomMargin = padding

        // Together these rules pin the button to the parent's top-right corner, offset inward by
        // the top and right margins set above.
        relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        // The params are attached before returning, so the caller can add the button with a plain
        // addView and keep this placement.
        playSoundButton.layoutParams = relativeLayoutParams2
        return playSoundButton
    }

    /**
     * Converts an HTML fragment into a styled Spanned for text views; FROM_HTML_MODE_LEGACY
     * separates block-level elements with two newlines.
     */
    fun fromHtml(str: String): Spanned {
        // The !! turns the platform return type into a non-null Spanned and would throw
        // NullPointerException if null came back.
        return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)!!
    }

    /**
     * Note: bodyContents の 引数に、nullを渡すことは想定していない
     */
    fun loadHtmlPage(pageURL: String, webView: WebView, headerContents: String, bodyContents: String) {
        // Builds one HTML document in this order: a fixed style element, then the sheets, then
        // headerContents in the head and bodyContents in the body. The fixed style removes body
        // margin and padding, makes the background transparent and turns off text selection and
        // the long-press callout. When the serif setting is true, the third sheet slot gets an
        // empty string, so fontFamilyStyle is left out. The sheets and contents are passed as %s
        // arguments, so the % signs in the CSS, such as width:100%, are copied as-is rather than
        // read as format specifiers. Both contents are inserted verbatim, so they must already be
        // valid HTML.
        val contents = String.format(
            Locale.JAPAN,
            "<!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><style type='text/css'>\n" +
                    "body { margin: 0; padding: 0; background-color: transparent; font-family: serif;}\n" +
                    "* { \n -webkit-user-select: none; \n -webkit-touch-callout: none; \n }\n" +
                    "</style>\n%s%s</head><body>%s</body></html>",
            quizStyles + shikakuStyles + if (AppServices.appInfo().isChallengeTextTypeFaceIsSerif) "" else fontFamilyStyle,
            headerContents,
            bodyContents
        )
        // pageURL is the base for resolving relative URLs in the markup. A blank value, such as ""
        // or spaces only, falls back to the app's drawable resource folder, so relative src values
        // point into the app's drawables. The UTF-8 encoding matches the meta charset in the head,
        // and the history URL is null.
        webView.loadDataWithBaseURL(
            if (pageURL.isBlank()) {
                "file:///android_res/drawable/"
            } else {
                // Any non-blank pageURL is used unchanged as the base.
                pageURL
            },
            contents,
            "text/html", "UTF-8", null
        )
    }
}
