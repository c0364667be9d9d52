/*
 * Wraps one JCE Cipher for a symmetric algorithm chosen at construction, and adds static helpers
 * that serialize keys to files and convert bytes to and from hex text. The key is shared state.
 * encode generates one on first use if none was set, getKey returns that same key, and decode
 * replaces it with the key bytes it is given. Because the cipher is requested by algorithm name
 * only, the provider's default mode and padding apply.
 */
package base.business_public;

import com.sun.crypto.provider.SunJCE;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    
    public static final int N_DES       = 1;
    public static final int N_DESede    = 2;
    public static final int N_Blowfish  = 3;
    public static final int N_AES       = 4;
    private Cipher cipherObj;
    public SecretKey keyObj;
    private String sAlgorithm;    
    
    private void selectAlgorithm(int nAlgorithm)
    {
        // Unknown codes fall back to DES rather than failing.
        switch(nAlgorithm)
        {
            case N_DES:
                sAlgorithm = "DES";
                break;
            case N_DESede:
                sAlgorithm = "DESede";
                break;
            case N_Blowfish:
                sAlgorithm = "Blowfish";
                break;
            case N_AES:
                sAlgorithm = "AES";
                break;
            default:
                sAlgorithm = "DES";  
                break;
        }        
    }
    
    public EncryptUtil(int nAlgorithm)
        throws Exception
    {
        selectAlgorithm(nAlgorithm);      
        // Security.addProvider does nothing and returns -1 when the provider is already installed,
        // so creating many instances does not register it twice.
        Security.addProvider(new SunJCE());      
        cipherObj = Cipher.getInstance(sAlgorithm);
    }
    
    public EncryptUtil(String sAlgorithm)
        throws Exception
    {
        this.sAlgorithm = sAlgorithm;
        Security.addProvider(new SunJCE());
        cipherObj = Cipher.getInstance(sAlgorithm);
    }
    
    public byte[] getKey()
    {
        return checkKey().getEncoded();        
    }
    
    /**
     * Generates a key only when none is held yet. Any exception during generation is swallowed, so
     * the result is null if generation fails.
     */
    private SecretKey checkKey()
    {
        try
        {
            if(keyObj == null)
            {
                KeyGenerator keygen = KeyGenerator.getInstance(sAlgorithm);    
                keyObj              = keygen.generateKey();    
            }
        }catch(Exception nsae){    }
        return keyObj;
    }
    
    public void setKey(byte[] aByteEncKey)
        throws Exception
    {
        keyObj = new SecretKeySpec(aByteEncKey, sAlgorithm);
    }
    
    public byte[] encode(byte[] aBytedata)
        throws Exception
    {
        cipherObj.init(Cipher.ENCRYPT_MODE, checkKey());
        return cipherObj.doFinal(aBytedata);
    }
    
    public byte[] decode(byte[] aByteEncdata, byte[] aByteEncKey)
        throws Exception
    {
        setKey(aByteEncKey);
        // The supplied bytes become the instance key, so a later encode on this object uses them
        // too.
        cipherObj.init(Cipher.DECRYPT_MODE, keyObj);
        return cipherObj.doFinal(aByteEncdata);
    }
    
    public static boolean writeKeyToFile(SecretKey key, String sFileName)
    {
        try
        {
            // Any failure returns false instead of throwing; readKeyToFile below rethrows instead.
            ObjectOutputStream keyFile = new ObjectOutputStream(new FileOutputStream(sFileName));
            keyFile.writeObject(key);
            keyFile.close();
            return true;
        }catch(Exception e){}
        return false;
    }
    
    public static SecretKey readKeyToFile(String sFileName) 
        throws Exception
    {
        try
        {
            ObjectInputStream keyFromFile = new ObjectInputStream(new FileInputStream(sFileName));
            SecretKey key                 = (SecretKey)keyFromFile.readObject();
            keyFromFile.close();
            return key;
        }catch(Exception e)
        {
            throw e;
        }
    }
    
    public static String byte2hex(byte[] b)
    {
        String sOut = "";
        String sTmp = "";
        for(int n=0; n<b.length; n++)
        {
            // Masking with 0xFF maps the signed byte to 0–255, so byte -1 becomes ff. Single
            // digits are padded, so 10 gives 0A. The result is always two uppercase hex characters
            // per byte.
            sTmp = Integer.toHexString(b[n] & 0xFF);
            if(sTmp.length()==1)
            {
                sOut = sOut + "0" + sTmp;
            }else
            {
                sOut = sOut + sTmp;
            }
        }
        return sOut.toUpperCase();    
    }
    
    public static byte[] hex2byte(String sHex)
        throws IllegalArgumentException
    {
        // Odd-length input is rejected, and a non-hex pair makes Integer.parseInt throw
        // NumberFormatException. Each pair becomes one byte, for example FF parses to 255 and
        // casts to -1.
        if(sHex.length()%2!=0)
        {
            throw new IllegalArgumentException();
        }    
        char []aChar   = sHex.toCharArray();
        byte []aByte   = new byte[sHex.length()/2];
        int i =0,j=0,l=sHex.length();
        int nIntOfByte = 0;
        String sSwap   = "";    
        while(i<l)
        {
            // Reads characters i and i+1; the second increment below moves to the next pair.
            sSwap      = "" + aChar[i++] + aChar[i];
            nIntOfByte = Integer.parseInt(sSwap, 16) & 0xFF;
            aByte[j]   = (byte) nIntOfByte;
            i++;
            j++;
        }
        return aByte;
    }
}
