package valromex.address;

import valromex.data.Database;
import valromex.data.DatabaseFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * DefaultAddressParser satisfies the contract for AddressParser. It parses
 * address strings consisting of an optional house number, an optional
 * direction prefix, a street name and an optional street type suffix.
 */
public class DefaultAddressParser implements AddressParser {
	/* INVARIANT:
	 * this.db is the Database used to look up addresses.
	 */
	private Database db;

	// Abbreviations for direction names, paired with their full names
	private static final Map<String, String> dirAbbrevs = new HashMap<String, String>();
	static {
		// Keys are full words in title case, matching what titleCase produces; values are the
		// abbreviations RoadFilter compares with segment prefixes.
		dirAbbrevs.put("North", "N");
		dirAbbrevs.put("South", "S");
		dirAbbrevs.put("East", "E");
		dirAbbrevs.put("West", "W");
		dirAbbrevs.put("Northwest", "NW");
		dirAbbrevs.put("Northeast", "NE");
		dirAbbrevs.put("Southwest", "SW");
		dirAbbrevs.put("Southeast", "SE");

	}

	// Abbreviations for suffixes
	private static final Map<String, String> typeAbbrevs = new HashMap<String, String>();
	static {
		typeAbbrevs.put("Road", "Rd");
		typeAbbrevs.put("Street", "St");
		typeAbbrevs.put("Parkway", "Pky");
		// Several keys may share one value, e.g. "Parkway" and "Pkwy" both give "Pky".
		typeAbbrevs.put("Pkwy", "Pky");
		typeAbbrevs.put("Drive", "Dr");
		typeAbbrevs.put("Avenue", "Ave");
		typeAbbrevs.put("Av", "Ave");
		typeAbbrevs.put("Lane", "Ln");
		typeAbbrevs.put("Place", "Pl");
		typeAbbrevs.put("Pk", "Park");
		typeAbbrevs.put("Path", "Path");
		typeAbbrevs.put("Loop", "Loop");
		typeAbbrevs.put("Boulevard", "Blvd");
		typeAbbrevs.put("Circle", "Cir");
		typeAbbrevs.put("Crescent", "Cres");
		typeAbbrevs.put("Court", "Ct");
		typeAbbrevs.put("Terrace", "Ter");
		typeAbbrevs.put("Trail", "Trl");
		typeAbbrevs.put("Walk", "Walk");
		typeAbbrevs.put("Way", "Way");
	}

	public DefaultAddressParser(final Database db) {
		this.db = db;
	}

	/**
	 * Returns the abbreviation of the String <code>word</code> contained in the
	 * given <code>abbrevs</code> map. If <code>word</code> is already an
	 * abbreviation in the map, it is returned as that abbreviation. If
	 * <code>word</code> is not contained in the <code>abbrevs</code> map, then
	 * <code>null</code> is returned.
	 * 
	 * @param word
	 *          the word to abbreviate
	 * @param abbrevs
	 *          a map of words to abbreviations
	 * @return the abbreviation of word, if it is contained in the map;
	 *      otherwise null
	 * 
	 * @requires word != null && abbrevs != null
	 */
	private String abbreviate(final String word, final Map<String, String> abbrevs) {
		// If word ends with a period, remove it; not all abbreviations include
		// it.
		String s = word;
		if (s.endsWith(".")) {
			s = s.substring(0, s.length() - 1);
		}

		// Compare ignoring case, since title-casing turns e.g. "NW" into "Nw"
		for (String abbrev : abbrevs.values()) {
			// An input that already is an abbreviation is returned as the map's spelling, so "NW"
			// or "Nw" both give "NW".
			if (abbrev.equalsIgnoreCase(s)) {
				return abbrev;
			}
		}

		// Exact lookup works because parse title-cases first: "Avenue." loses its period, then
		// maps to "Ave". Unknown words give null.
		return abbrevs.get(s);
	}

	/**
	 * Returns a title-cased version of the given String. A title-case string is
	 * a string in which every whitespace-delimited word begins with an uppercase
	 * letter and has all remaining letters in lowercase.
	 * 
	 * @param str
	 *          a string
	 * @return a title-case version of str
	 * 
	 * @requires str != null
	 */
	private String titleCase(final String str) {
		assert (str != null);

		// Trim leading and trailing whitespace
		String s = str.trim();

		if (s.equals("")) {
			// Trimming made this an empty String. Return empty String.
			return s;
		}

		// Split string into words separated by one-or-more spaces.
		String[] tokens = s.split(" +");

		// Assemble title-cased String
		StringBuilder sb = new StringBuilder();
		for (String token : tokens) {
			assert (token.length() > 0);
			assert (token.equals(token.trim()));// all tokens already trimmed.

			// Tokens are non-empty, so substring(0, 1) is safe; "  north  MAIN st " becomes "North
			// Main St".
			sb.append(token.substring(0, 1).toUpperCase());
			sb.append(token.substring(1).toLowerCase());
			sb.append(' ');
		}

		// Drops the space appended after the last word.
		return sb.toString().trim();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see valromex.address.AddressParser#parse(java.lang.String)
	 */
	public Database parse(String address) throws MalformedAddressException {
		// Title-casing comes first so map keys match and runs of spaces shrink to one, which the
		// single-space searches below rely on. address must not be null.
		address = titleCase(address);
		String suffix = "";
		String rawSuffix = "";
		// The suffix is taken from the end only when another word precedes it, so "Court" alone
		// stays a street name.
		int i = address.lastIndexOf(' ');
		if (i >= 0) {
			String lastWord = address.substring(i + 1);

			String suffixAbbrev = abbreviate(lastWord, typeAbbrevs);
			if (suffixAbbrev != null) {
				// Substring before the final space
				address = address.substring(0, i).trim();
				rawSuffix = lastWord;
				suffix = suffixAbbrev;
			}
		}

		// -1 means no house number; lookupAddress tests for it. A lone "123" has no space, so it
		// is left as the street name.
		int number = -1;
		i = address.indexOf(' ');
		if (i >= 0) {
			try {
				// A leading word that is not an int, or is too large for one, stays part of the
				// street name.
				number = Integer.parseInt(address.substring(0, i));
				address = address.substring(i).trim();
			} catch (NumberFormatException e) {
				// Not a number, move on.
			}
		}

		String prefix = "";
		// As with the suffix, a direction is a prefix only if a word follows, so "North Main St"
		// gives prefix "N", street "Main", suffix "St".
		i = address.indexOf(' ');
		if (i >= 0) {
			String prefixAbbrev = abbreviate(address.substring(0, i), dirAbbrevs);

			if (prefixAbbrev != null) {
				// Everything before the first whitespace becomes the prefix.
				address = address.substring(i + 1).trim();
				prefix = prefixAbbrev;
			}
		}

		// We have parsed prefix, number, and suffix; whatever is left over
		// should be the street name.
		if (address.equals("") || !address.matches("(\\w|\\s)+")) {
			// Thrown when nothing is left for the street, or it holds anything but letters,
			// digits, underscores or whitespace, e.g. an apostrophe or hyphen.
			throw new MalformedAddressException();
		}

		// Address successfully parsed.
		return lookupAddress(number, prefix, address, suffix, rawSuffix);
	}

	/**
	 * Looks up segments matching an address using the RoadFilter and
	 * AddressFilter.
	 * 
	 * @param number
	 *          the house number, or -1 if not specified
	 * @param prefix
	 *          the street prefix abbrev, or the empty string if not specified
	 * @param street
	 *          the street name, it is not the empty string
	 * @param suffix
	 *          the street suffix abbrev, or empty string if not specified
	 * @param rawSuffix
	 *          the street suffix as entered (not abbrev.), or empty string if
	 *          not specified
	 * @return A database consisting of those road segments that matched the given
	 *         query
	 * 
	 * @requires street != null && ! "".equals(street)
	 * @requires all other parameters != null
	 */
	private Database lookupAddress(final int number, final String prefix,
			final String street, final String suffix, final String rawSuffix) {
		// rawSuffix lets RoadFilter match segments whose stored name includes the type word as
		// typed.
		DatabaseFilter roadFilter = new RoadFilter(prefix, street, suffix,
				rawSuffix);

		// Filtering by road first means the address check runs only on the smaller result.
		Database matches = this.db.query(roadFilter);

		if (number == -1) {
			// no number supplied; return at this point
			return matches;
		}

		// An address was supplied; refine query using the AddressFilter
		DatabaseFilter addressFilter = new AddressFilter(number);
		matches = matches.query(addressFilter);

		return matches;
	}

}
