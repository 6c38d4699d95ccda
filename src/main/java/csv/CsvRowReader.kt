/*
 * Wraps an opencsv reader built with the given separator, quote character and number of leading
 * lines to skip.
 */
package csv

import com.opencsv.CSVParserBuilder
import com.opencsv.CSVReaderBuilder
import java.io.Reader

/** CSV の行を読む (opencsv の CSVReader に渡す) */
class CsvRowReader(reader: Reader, separator: Char, quote: Char, skipLines: Int) {
    private val reader = CSVReaderBuilder(reader)
        .withCSVParser(CSVParserBuilder().withSeparator(separator).withQuoteChar(quote).build())
        .withSkipLines(skipLines).build()

    /**
     * Returns null once the input is exhausted.
     */
    fun readRow(): Array<String>? = reader.readNext()

    fun close() = reader.close()
}
