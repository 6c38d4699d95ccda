/*
 * Models one flash card whose description marks answers with double square brackets. The
 * description is split once at construction into text and answer parts, and the card also carries
 * challenged and cleared flags that reset clears.
 */
package jp.co.renmeto.quiz_kit.model.anki_card

class AnkiCard(
    val id: String,
    val number: Int,
    val description: String,
    val imageResID: Int,
    isChallenged: Boolean,
    isCleared: Boolean
) {

    var isChallenged = isChallenged
      set(value) {
          field = value
      }

    var isCleared = isCleared
        set(value) {
            field = value
        }

    /**
     * Set by the AnkiCardCategory that receives this card; reading it before then throws.
     */
    lateinit var category: AnkiCardCategory

    enum class DescriptionPartType {
        Text, Answer
    }

    data class DescriptionPart(
        val text: String,
        val type: DescriptionPartType
    )

    val hasImage: Boolean
        get() = imageResID != 0

    /**
     * Computed from description at construction only.
     */
    val descriptionParts: List<DescriptionPart> = parseTextToParts(description)

    companion object {
        // Example: "A [[B]] C" gives Text "A ", Answer "B", Text " C". Adjacent markers produce no
        // empty Text between them, and an empty string gives an empty list. Since the lazy .*?
        // does not cross line breaks, a marker spanning lines stays plain text.
        fun parseTextToParts(text: String): List<DescriptionPart> {
            val regex = Regex("\\[\\[(.*?)\\]\\]")
            val parts = mutableListOf<DescriptionPart>()
            var lastEndIndex = 0

            for (matchResult in regex.findAll(text)) {
                val start = matchResult.range.first
                val end = matchResult.range.last + 1

                if (start != lastEndIndex) {
                    val textPart = text.substring(lastEndIndex, start)
                    parts.add(DescriptionPart(textPart, DescriptionPartType.Text))
                }

                val bracketedText = matchResult.groupValues[1]
                parts.add(DescriptionPart(bracketedText, DescriptionPartType.Answer))

                lastEndIndex = end
            }

            if (lastEndIndex < text.length) {
                val remainingText = text.substring(lastEndIndex)
                parts.add(DescriptionPart(remainingText, DescriptionPartType.Text))
            }

            return parts
        }
    }

    fun reset() {
        isChallenged = false
        isCleared = false
    }
}
