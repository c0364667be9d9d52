/*
 * Round-trips text through each of four EncryptUtil algorithms, decoding with a fresh instance
 * given only the key, first as hex and then as read back from a key file. It also checks the hex
 * helpers and that running testEnc.main leaves testfile.dec equal to the note.txt it is given.
 */
package base.business_public;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.crypto.SecretKey;

import org.junit.Test;

public class EncryptUtilTest {

	@Test
	public void eachAlgorithmDecodesWhatItEncodes() throws Exception {
		byte[] aData = "呼叫中心 call centre".getBytes("UTF-8");
		int[] aAlgorithm = { EncryptUtil.N_DES, EncryptUtil.N_DESede, EncryptUtil.N_Blowfish, EncryptUtil.N_AES };
		for (int nAlgorithm : aAlgorithm) {
			EncryptUtil enc = new EncryptUtil(nAlgorithm);
			byte[] aEncoded = enc.encode(aData);
			// ISO-8859-1 maps each byte to one character, so the check sees whether the plain
			// ASCII survives in the ciphertext.
			assertFalse(new String(aEncoded, "ISO-8859-1").contains("call centre"));
			String sHexKey = EncryptUtil.byte2hex(enc.getKey());
			assertTrue(sHexKey.matches("[0-9A-F]+"));
			// A fresh instance shows decode needs only the key bytes, not state kept from encode.
			assertArrayEquals(aData, new EncryptUtil(nAlgorithm).decode(aEncoded, EncryptUtil.hex2byte(sHexKey)));

			File keyFile = new File("key-" + nAlgorithm);
			assertTrue(EncryptUtil.writeKeyToFile(enc.keyObj, keyFile.getPath()));
			SecretKey key = EncryptUtil.readKeyToFile(keyFile.getPath());
			assertArrayEquals(aData, new EncryptUtil(nAlgorithm).decode(aEncoded, key.getEncoded()));
		}
		// Lower-case hex in, upper-case out: 00ff7f gives three bytes that byte2hex writes as
		// 00FF7F.
		assertEquals("00FF7F", EncryptUtil.byte2hex(EncryptUtil.hex2byte("00ff7f")));
	}

	@Test(expected = IllegalArgumentException.class)
	public void anOddLengthHexIsRefused() {
		EncryptUtil.hex2byte("ABC");
	}

	@Test
	public void testEncWritesTheDecryptedCopyOfNoteTxt() throws Exception {
		byte[] aNote = "note for testEnc\nsecond line\n".getBytes("UTF-8");
		Files.write(new File("note.txt").toPath(), aNote);
		// An old output file is removed so only this run's output can pass.
		new File("testfile.dec").delete();
		testEnc.main(new String[0]);
		assertArrayEquals(aNote, Files.readAllBytes(new File("testfile.dec").toPath()));
	}
}
