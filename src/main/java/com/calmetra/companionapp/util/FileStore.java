/*
 * Saves and loads single objects with Java serialization to private files, through the library's
 * application context. Both methods fail quietly: save returns false and load returns null, so
 * callers must check the result.
 */
package com.calmetra.companionapp.util;

import android.content.Context;

import com.calmetra.companionapplib.CompanionAppLib;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStore {
	private static final String TAG = FileStore.class.getSimpleName();	

	/**
	 * A null object writes nothing and leaves any existing file untouched, yet returns true;
	 * MODE_PRIVATE replaces an earlier file of the same name.
	 */
	@SuppressWarnings("ucd")
	public static <T> boolean save(String fileName, T objToPersist) {
		boolean result = false;

		ObjectOutputStream os = null;
		FileOutputStream fOs = null;

		try {
			if (objToPersist != null) {
				fOs = CompanionAppLib.appContext.openFileOutput(fileName, Context.MODE_PRIVATE);
				os = new ObjectOutputStream(fOs);

				os.writeObject(objToPersist);

				os.close();
				// Each stream is set to null once closed, so the finally block does not close it a
				// second time.
				os = null;

				fOs.close();
				fOs = null;
			}

			// a null object also counts as saved
			result = true;

		} catch (FileNotFoundException e) {
			// failure is reported through the result
		} catch (Exception e) {
			// failure is reported through the result
		} finally {
			try {
				if (os != null) {
					os.close();
					os = null;
				}

				if (fOs != null) {
					fOs.close();
					fOs = null;
				}
			} catch (Exception e) {}
		}

		return result;
	}

	/**
	 * The cast is unchecked, so a stored object of another type fails at the caller's assignment,
	 * not here; a stored null deletes the file.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T load(String fileName) {
		FileInputStream fIs = null;
		ObjectInputStream is = null;

		T objToPersist = null;

		try {
			fIs = CompanionAppLib.appContext.openFileInput(fileName);
			is = new ObjectInputStream(fIs);

			objToPersist = (T) is.readObject();

			is.close();
			is = null;

			fIs.close();
			fIs = null;

			if(objToPersist == null) {
				CompanionAppLib.appContext.deleteFile(fileName);

				try {
					is.close();
					if(fIs != null)
						fIs.close();

				} catch (Exception e1) {}
			}

		} catch (FileNotFoundException e) {
			// null is returned
		} catch (Exception e) {
			// null is returned
		} finally {
			try {
				if (is != null) {
					is.close();
					is = null;
				}

				if (fIs != null) {
					fIs.close();
					fIs = null;
				}

			} catch (Exception e) {}
		}
		return objToPersist;
	}
	
}
