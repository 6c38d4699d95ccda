/*
 * Builds JavaScript source for a MathJax page to evaluate. Each map entry updates the element
 * whose id equals its key, optionally applying one shared font size. The script then queues a
 * MathJax typeset that calls the page's show function when it finishes. The image variant also
 * sets or clears an image element.
 */
package quiz.mathjax

object MathJaxScriptBuilder {

    /**
     * A missing or non-numeric "fontSize" entry yields 0, and that value makes appendElementUpdate
     * leave the size style alone.
     */
    fun parseFontSize(data: HashMap<String, String>) =
        data["fontSize"]?.toIntOrNull() ?: 0

    fun appendElementUpdate(
        javascript: StringBuilder,
        key: String,
        escapedValue: String?,
        fontSize: Int
    ) {
        // The "fontSize" entry is a setting rather than an element, so it produces no update.
        if (key == "fontSize") {
            return
        }
        // The key serves as both the JavaScript variable name and the element id, so it must be a
        // valid identifier.
        javascript.append(String.format("var %s = document.getElementById('%s');", key, key))
        if (fontSize > 0) {
            javascript.append(String.format("%s.style.fontSize='%dpx';", key, fontSize))
        }
        // The value goes inside double quotes, so callers must escape it beforehand.
        javascript.append(String.format("%s.innerHTML=\"%s\";", key, escapedValue))
    }

    fun buildImageScript(data: HashMap<String, String>, imagePath: String): String {
        val javascript = StringBuilder()
        val fontSize = parseFontSize(data)
        data.forEach {
            // Backslashes are escaped first so that the backslashes added by the later
            // replacements are not doubled; for example, a"b becomes a\"b.
            appendElementUpdate(
                javascript,
                it.key,
                it.value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r"),
                fontSize
            )
        }
        // A non-blank path points the image at a drawable resource and shows it; a blank path
        // clears the source and hides the image.
        if (imagePath.isNotBlank()) {
            javascript.append(
                "var image = document.getElementById('image'); " +
                        "if(image) { " +
                        "image.src='file:///android_res/drawable/$imagePath';" +
                        "image.style.display='block';}"
            )
        } else {
            javascript.append(
                "var image = document.getElementById('image'); " +
                        "if(image) { " +
                        "image.src='';" +
                        "image.style.display='none';}"
            )
        }
        // The typeset runs first, and show is called only after it finishes, so the content
        // appears already formatted.
        javascript.append("MathJax.Hub.Queue(['Typeset',MathJax.Hub],[show]);")
        return javascript.toString()
    }

    fun buildTypesetScript(data: HashMap<String, String>): String {
        val javascript = StringBuilder()
        val fontSize = parseFontSize(data)
        data.forEach {
            appendElementUpdate(
                javascript,
                it.key,
                it.value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r"),
                fontSize
            )
        }
        javascript.append("MathJax.Hub.Queue(['Typeset',MathJax.Hub],[show]);")
        return javascript.toString()
    }


    fun getViewUrl(s: String?) = String.format(
        java.util.Locale.US,
        "file:///android_asset/math_jax/views/%s.html",
        s
    )
}
