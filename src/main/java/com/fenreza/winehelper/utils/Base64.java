/*
 * Standard Base64 with the + and / alphabet and = padding, driven by two lookup tables filled once
 * in the static block. encode packs each three input bytes into four characters and pads the tail.
 * decode strips whitespace, requires a multiple of four characters, and returns null on malformed
 * input instead of throwing.
 */
package com.fenreza.winehelper.utils;

public final class Base64 {
	/**
	 * Maps a 6-bit value 0..63 to its character. DECODE_TABLE is the inverse, indexed by ASCII
	 * code below 128, with -1 for characters outside the alphabet.
	 */
	private static final char[] ENCODE_TABLE = new char[64];
	private static final byte[] DECODE_TABLE = new byte[128];

	static {
		// All non-Base64 bytes are invalid character, -1
		for (int index = 0; index < 128; ++index) {
			DECODE_TABLE[index] = -1;
		}

		// difference between ASCII code and Base64 index

		for (int code = 90; code >= 65; --code) {
			// For example 'C' (67) maps to 2. The lowercase and digit loops add offsets 26 and 52,
			// so 'c' maps to 28 and '7' maps to 59.
			int value = code - 65;
			DECODE_TABLE[code] = (byte) value;
		}

		for (int code = 122; code >= 97; --code) {
			int value = code - 97 + 26;
			DECODE_TABLE[code] = (byte) value;
		}

		for (int code = 57; code >= 48; --code) {
			int value = code - 48 + 52;
			DECODE_TABLE[code] = (byte) value;
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (int index = 0; index <= 25; ++index) {
			char ascii_uppercase = (char) (index + 65);
			ENCODE_TABLE[index] = ascii_uppercase;
		}

		int base_index = 0;

		for (int index = 26; index <= 51; ++base_index) {
			char ascii_lowercase = (char) (base_index + 97);
			ENCODE_TABLE[index] = ascii_lowercase;
			++index;
		}

		base_index = 0;

		for (int index = 52; index <= 61; ++base_index) {
			char ascii_num = (char) (base_index + 48);
			ENCODE_TABLE[index] = ascii_num;
			++index;
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	private static boolean isPadding(char octect) {
		return (octect == '=');
	}

	private static boolean isBase64Char(char octect) {
		// The range check stops non-ASCII characters from indexing past the 128-entry table. '='
		// stays -1, so padding never counts as a data character.
		return ((octect < 128) && (DECODE_TABLE[octect] != -1));
	}

	/**
	 * encode string
	 * 
	 * @param input
	 *            byte array
	 * @return encoded string
	 */
	public static String encode(byte[] input) {
		if (input == null)
			return null;
		int totalBitCount = input.length * 8;
		if (totalBitCount == 0)
			return "";
		// Example: 4 input bytes are 32 bits, which is one full 24-bit group plus 8 leftover bits,
		// giving two blocks and 8 output characters.
		int remainingBitCount = totalBitCount % 24;
		int quotientCount = totalBitCount / 24;
		int blockCount = 0;
		if (remainingBitCount != 0) {
			blockCount = quotientCount + 1;
		} else {
			blockCount = quotientCount;
		}
		char[] charDestination = new char[4 * blockCount];
		int input_b_index = 0;
		int char_d_index = 0;
		for (int block_index = 0; block_index < quotientCount;) {
			byte byte1 = input[input_b_index++];
			byte byte2 = input[input_b_index++];
			byte byte3 = input[input_b_index++];
			byte rest4 = (byte) (byte2 & 0xf);
			byte rest2 = (byte) (byte1 & 0x3);
			byte temp1;
			// Java's >> on a negative byte shifts sign bits in from the left, and the XOR clears
			// the two that land in bits 6 and 7, leaving 0..63. For -128, -128 >> 2 is -32, and
			// -32 ^ 0xc0 cast to a byte is 32. The shifts by 4 and 6 below use 0xf0 and 0xfc in
			// the same way.
			if ((byte1 & -128) == 0)
				temp1 = (byte) (byte1 >> 2);
			else
				temp1 = (byte) (byte1 >> 2 ^ 0xc0);
			byte temp2;
			if ((byte2 & -128) == 0)
				temp2 = (byte) (byte2 >> 4);
			else
				temp2 = (byte) (byte2 >> 4 ^ 0xf0);
			byte temp3;
			if ((byte3 & -128) == 0)
				temp3 = (byte) (byte3 >> 6);
			else
				temp3 = (byte) (byte3 >> 6 ^ 0xfc);
			charDestination[char_d_index++] = ENCODE_TABLE[temp1];
			// The second character joins the low 2 bits of byte1 with the high 4 bits of byte2;
			// the third joins the low 4 bits of byte2 with the high 2 bits of byte3.
			charDestination[char_d_index++] = ENCODE_TABLE[temp2
					| (rest2 << 4)];
			charDestination[char_d_index++] = ENCODE_TABLE[temp3
					| (rest4 << 2)];
			charDestination[char_d_index++] = ENCODE_TABLE[byte3
					& 0x3f];
			block_index++;
		}

		// Leftover bits can only be 0, 8 or 16 because the input is whole bytes. One leftover byte
		// yields two characters and '=='; two leftover bytes yield three characters and '='.
		switch (remainingBitCount) {
		case 0:
			break;
		case 8:
			byte block_1_byte1 = input[input_b_index];
			byte rest_block_2_byte1 = (byte) (block_1_byte1 & 3);
			byte char_block_2_byte1;
			if ((block_1_byte1 & -128) == 0)
				char_block_2_byte1 = (byte) (block_1_byte1 >> 2);
			else
				char_block_2_byte1 = (byte) (block_1_byte1 >> 2 ^ 0xc0);
			charDestination[char_d_index++] = ENCODE_TABLE[char_block_2_byte1];
			// The low 2 bits of the lone byte become the top of the second 6-bit value, with zeros
			// below, so 0xFF encodes as "/w==".
			charDestination[char_d_index++] = ENCODE_TABLE[rest_block_2_byte1 << 4];
			charDestination[char_d_index++] = '=';
			charDestination[char_d_index++] = '=';
			break;
		case 16:
			byte block_1_byte2 = input[input_b_index++];
			byte block_1_byte3 = input[input_b_index];
			byte rest_byte3 = (byte) (block_1_byte3 & 0xf);
			byte rest_byte1 = (byte) (block_1_byte2 & 3);
			byte char_block_3_byte1;
			if ((block_1_byte2 & -128) == 0)
				char_block_3_byte1 = (byte) (block_1_byte2 >> 2);
			else
				char_block_3_byte1 = (byte) (block_1_byte2 >> 2 ^ 0xc0);
			byte char_block_3_byte2;
			if ((block_1_byte3 & -128) == 0)
				char_block_3_byte2 = (byte) (block_1_byte3 >> 4);
			else
				char_block_3_byte2 = (byte) (block_1_byte3 >> 4 ^ 0xf0);
			charDestination[char_d_index++] = ENCODE_TABLE[char_block_3_byte1];
			charDestination[char_d_index++] = ENCODE_TABLE[char_block_3_byte2
					| (rest_byte1 << 4)];
			charDestination[char_d_index++] = ENCODE_TABLE[rest_byte3 << 2];
			charDestination[char_d_index++] = '=';
			break;
		}

		return new String(charDestination);
	}

	/**
	 * decode string
	 * 
	 * @param input
	 *            Base64 encoded string
	 * @return decoded byte array
	 */
	public static byte[] decode(String input) {
		if (input == null)
			return null;
		char[] char_input = input.toCharArray();
		// Spaces, tabs and line breaks are dropped before the length check, so line-wrapped input
		// is accepted. An all-whitespace string returns an empty array below.
		char_input = removeWhiteSpace(char_input);
		int input_length = char_input.length;
		if (input_length % 4 != 0)
			return null;
		int number_block = input_length / 4;
		if (number_block == 0)
			return new byte[0];
		byte byte_output[] = new byte[3 * number_block];
		int char_input_index = 0;
		int byte_out_index = 0;
		int char_in_block_index;
		char s;
		char s1;
		char s2;
		char s3;
		// Every block except the last must be four alphabet characters, so padding before the
		// final block makes the result null.
		for (char_in_block_index = 0; char_in_block_index < number_block - 1; char_in_block_index++) {
			s = char_input[char_input_index++];
			s1 = char_input[char_input_index++];
			s2 = char_input[char_input_index++];
			s3 = char_input[char_input_index++];
			if (!isBase64Char(s) || !isBase64Char(s1)
					|| !isBase64Char(s2) || !isBase64Char(s3)) {
				return null;
			}
			byte b_s = DECODE_TABLE[s];
			byte b_s1 = DECODE_TABLE[s1];
			byte b_s2 = DECODE_TABLE[s2];
			byte b_s3 = DECODE_TABLE[s3];
			// Decoded values are 0..63, so b_s1 >> 4 gives its top 2 bits and (b_s2 >> 2) & 0xf
			// gives its top 4 bits. The byte cast drops any bits shifted above bit 7.
			byte_output[byte_out_index++] = (byte) (b_s << 2 | b_s1 >> 4);
			byte_output[byte_out_index++] = (byte) ((b_s1 & 0xf) << 4 | b_s2 >> 2 & 0xf);
			byte_output[byte_out_index++] = (byte) (b_s2 << 6 | b_s3);
		}

		s = char_input[char_input_index++];
		s1 = char_input[char_input_index++];
		if (!isBase64Char(s) || !isBase64Char(s1)) {
			return null;
		}
		byte b_s = DECODE_TABLE[s];
		byte b_s1 = DECODE_TABLE[s1];
		char x = char_input[char_input_index++];
		char y = char_input[char_input_index++];
		if (isBase64Char(x) && isBase64Char(y)) {
			byte b_x = DECODE_TABLE[x];
			byte b_y = DECODE_TABLE[y];
			byte_output[byte_out_index++] = (byte) (b_s << 2 | b_s1 >> 4);
			byte_output[byte_out_index++] = (byte) ((b_s1 & 0xf) << 4 | b_x >> 2 & 0xf);
			byte_output[byte_out_index++] = (byte) (b_y | b_x << 6);
			return byte_output;
		} else if (isPadding(x) && isPadding(y)) {
			if ((b_s1 & 0xf) != 0) {
				return null;
			} else {
				// Keeps the earlier full blocks and appends the one tail byte. For example, eight
				// characters ending in '==' give 3 + 1 = 4 bytes.
				byte tmp[] = new byte[3 * char_in_block_index + 1];
				System.arraycopy(byte_output, 0, tmp, 0,
						3 * char_in_block_index);
				tmp[byte_out_index] = (byte) (b_s << 2 | b_s1 >> 4);
				return tmp;
			}
		} else if (!isPadding(x) && isPadding(y)) {
			byte b_x = DECODE_TABLE[x];
			if ((b_x & 3) != 0) {
				return null;
			} else {
				byte tmp[] = new byte[3 * char_in_block_index + 2];
				System.arraycopy(byte_output, 0, tmp, 0,
						3 * char_in_block_index);
				tmp[byte_out_index++] = (byte) (b_s << 2 | b_s1 >> 4);
				tmp[byte_out_index] = (byte) ((b_s1 & 0xf) << 4 | b_x >> 2 & 0xf);
				return tmp;
			}
		} else
			return null;
	}

	/**
	 * remove whitespace from char array
	 * 
	 * @param input_array
	 *            char array
	 * @return char array with whitespace removed
	 */
	private static char[] removeWhiteSpace(char[] input_array) {
		if (input_array == null)
			return null;
		int count = 0;

		int array_len = input_array.length;
		// Compacts in place and overwrites the array passed in. count is the number of whitespace
		// characters skipped so far, and each kept character moves back by that many slots.
		for (int i = 0; i < array_len; i++)
			switch (input_array[i]) {
			case '\n':
			case '\r':
			case '\t':
			case ' ':
				count++;
				break;
			default:
				input_array[i - count] = input_array[i];
				break;
			}

		int result_len = array_len - count;
		char[] output_array = new char[result_len];
		System.arraycopy(input_array, 0, output_array, 0, result_len);
		return output_array;
	}
}
