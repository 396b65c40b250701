/*
 * Loads a remote XML list of promoted apps, keeps a copy of it per clock hour and copies of its
 * icons per calendar month under the activity's cache directory, and turns each entry for an app
 * not yet installed into a CoinAd with a 72x72 icon. startLoading stores the limit and coin rate,
 * sets loading, runs LoadConfigTask to call load off the UI thread, then posts AdsDisplayTask,
 * which waits for loading to clear. The static storageRoot is set by the constructor; while it is
 * null the storage checks fail and caching is skipped. Config lookups try the cache first and
 * download only on a miss.
 */
package com.talmeno.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class AdLoader {
	/**
	 * Returns the drawable's own bitmap when it wraps one; otherwise renders it onto a new
	 * ARGB_8888 bitmap sized to its intrinsic width and height.
	 */
	private static Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			bitmap = bitmapDrawable.getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Fetches freecoin.xml from the ServerUrls base URL, parses it and caches it under fcoincfg; a
	 * caching failure is only logged so the parsed document is still returned, while any fetch or
	 * parse failure yields null.
	 */
	private static Document downloadConfig() {
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			URL url = new URL(ServerUrls.getBaseUrl() + "freecoin.xml");
			InputStream stream = url.openStream();
			if (stream != null) {
				try {
					doc = builder.parse(stream);
				} finally {
					// Closing in finally releases the connection even when parsing throws.
					stream.close();
				}
				try {
					cacheConfig(doc, "fcoincfg");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return doc;
	}

	/**
	 * Returns null on any setup or parse error, which loadCachedConfig treats as a corrupt cache
	 * file to delete.
	 */
	private static Document parseConfig(InputStream stream) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(stream);
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Scans the config directory for a file whose decoded name matches and whose decoded stamp is
	 * from the current hour; stale, undecodable or unparsable files are deleted along the way, and
	 * the first good document is returned.
	 */
	private static Document loadCachedConfig(String name) {
		if (!canReadStorage()) {
			return null;
		}

		File cfgDir = getConfigDir();
		File[] files = cfgDir.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			// Cached files are named <encoded name>_<encoded hour stamp>
			String[] fileName = file.getName().split("_");
			if (fileName != null && fileName.length >= 2) {
				try {
					if (!name.equalsIgnoreCase(new String(StringCodec.decode(fileName[0])))) {
						continue;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					file.delete();
					continue;
				}
				try {
					// The check is a prefix match against the current yyyyMMddHH stamp, so a file
					// written at any minute of this hour is valid, while one from the previous
					// hour is removed and forces a fresh download.
					if (!new String(StringCodec.decode(fileName[1]))
							.startsWith(new SimpleDateFormat("yyyyMMddHH").format(new Date()))) {
						file.delete();
						continue;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					file.delete();
					continue;
				}
				InputStream stream = null;
				try {
					stream = new BufferedInputStream(new FileInputStream(file));
					Document doc = parseConfig(stream);
					if (doc == null) {
						file.delete();
					} else {
						return doc;
					}
				} catch (FileNotFoundException ex) {
					ex.printStackTrace();
					file.delete();
				} catch (Exception ex) {
					ex.printStackTrace();
					file.delete();
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Serialises the document to <encoded name>_<encoded hour stamp>, replacing a file already
	 * written this hour; returns false when storage is unavailable or the transform fails, and a
	 * partly written file is then removed.
	 */
	private static boolean cacheConfig(Document doc, String name) {
		if (canWriteStorage()) {
			File cfgDir = getConfigDir();
			if (cfgDir != null) {
				String n = StringCodec.encode(name.getBytes());
				String date = StringCodec.encode(new SimpleDateFormat("yyyyMMddHH").format(new Date()).getBytes());
				File file = new File(cfgDir, n + "_" + date);
				if (file.exists()) {
					file.delete();
				}
				try {
					file.createNewFile();
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					StreamResult res = new StreamResult(file);
					transformer.transform(new DOMSource(doc), res);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
				}
			}
		}
		return false;
	}

	/**
	 * Looks up an icon by its full URL, stored as the encoded file name and compared
	 * case-insensitively. Files from an earlier month are purged during the scan, and a file that
	 * can't be decoded into a drawable is deleted.
	 */
	private static Bitmap loadCachedIcon(String link) {
		if (!canReadStorage()) {
			return null;
		}

		File cfgDir = getIconDir();
		File[] files = cfgDir.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			// Icons cached in an earlier month, of this year or another, are discarded
			Date d = new Date(file.lastModified());
			Date n = new Date();
			// Comparing year as well as month means a file from the same month a year earlier is
			// also removed.
			if (d.getMonth() != n.getMonth() || d.getYear() != n.getYear()) {
				file.delete();
				continue;
			}

			try {
				String name = new String(StringCodec.decode(file.getName()));
				if (!link.equalsIgnoreCase(name)) {
					continue;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				file.delete();
				continue;
			}
			InputStream stream = null;
			try {
				stream = new BufferedInputStream(new FileInputStream(file));
				Bitmap bitmap = toBitmap(Drawable.createFromStream(stream, "link"));
				if (bitmap == null) {
					file.delete();
				} else {
					return bitmap;
				}
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				file.delete();
			} catch (Exception ex) {
				ex.printStackTrace();
				file.delete();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Downloads the image, converts it to a bitmap and stores it under the encoded URL; a storage
	 * error is only logged, but a download or decode error returns null.
	 */
	private static Bitmap downloadIcon(String link) {
		Bitmap bitmap = null;
		try (InputStream is = (InputStream) new URL(link).getContent()) {
			bitmap = toBitmap(Drawable.createFromStream(is, "link"));
			if (canWriteStorage()) {
				File iconDir = getIconDir();
				try {
					File file = new File(iconDir, StringCodec.encode(link.getBytes()));
					if (!file.exists()) {
						file.createNewFile();
					} else {
						file.delete();
					}
					FileOutputStream out = new FileOutputStream(file);
					// Links ending in .png are re-encoded as PNG, all others as JPEG, both at
					// quality 100.
					if (link.endsWith(".png")) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} else {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					}
					out.flush();
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Shared by all instances and overwritten by each constructor, so the last AdLoader built
	 * decides where the caches live.
	 */
	private static File storageRoot;

	private static boolean canReadStorage() {
		File dir = storageRoot;
		return dir != null && dir.exists() && dir.canRead();
	}

	private static boolean canWriteStorage() {
		File dir = storageRoot;
		return dir != null && dir.exists() && dir.canWrite();
	}

	private static File getConfigDir() {
		// Both cache directories are created on demand, so callers need not check that they exist.
		File cfgDir = new File(storageRoot, "dataadmob/gcfg/");
		if (!cfgDir.exists()) {
			cfgDir.mkdirs();
		}
		return cfgDir;
	}

	private static File getIconDir() {
		File icoDir = new File(storageRoot, "dataadmob/gico/");
		if (!icoDir.exists()) {
			icoDir.mkdirs();
		}
		return icoDir;
	}

	/**
	 * Filled by load on the background thread and read by AdsDisplayTask once loading turns false.
	 */
	List items = new ArrayList();
	Activity activity;
	/**
	 * Set true by startLoading before the task starts and false by LoadConfigTask when load ends,
	 * whether it succeeded or not.
	 */
	boolean loading;
	/**
	 * Monitor that AdsDisplayTask waits on between checks of loading.
	 */
	Object lock = new Object();
	private final String configName;
	int limit = 0;
	/**
	 * Multiplies every configured coin value; replaced by startLoading before load runs.
	 */
	private int coinRate = 100;

	public AdLoader(Activity c) {
		configName = "fcoincfg";
		this.activity = c;
		storageRoot = c.getCacheDir();
	}

	/**
	 * Builds items from the cached or downloaded config, prefixing shortcut_dir to every icon path
	 * with a slash added if absent. Entries whose app is installed or whose icon can't be obtained
	 * are left out.
	 */
	public void load(Context context) {
		Document doc = loadCachedConfig(configName);
		if (doc == null) {
			doc = downloadConfig();
		}

		if (doc != null) {
			doc.getDocumentElement().normalize();
			NodeList list = doc.getElementsByTagName("item");
			String shortcutDir = doc.getElementsByTagName("shortcut_dir").item(0).getTextContent();
			if (!shortcutDir.endsWith("/")) {
				shortcutDir += "/";
			}
			if (list.getLength() > 0) {
				for (int i = 0; i < list.getLength(); i++) {
					Node node = list.item(i);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element e = (Element) node;
						String name = e.getElementsByTagName("name").item(0).getTextContent();
						String pkg = e.getElementsByTagName("package").item(0).getTextContent();
						String icon = shortcutDir + e.getElementsByTagName("icon").item(0).getTextContent();
						String link = e.getElementsByTagName("link").item(0).getTextContent();
						String desc = "";
						NodeList descList = e.getElementsByTagName("desc");
						if (descList != null && descList.getLength() > 0) {
							desc = descList.item(0).getTextContent();
						}
						// Configured coin values are per mille of the coin rate
						String coinStr = e.getElementsByTagName("coin").item(0).getTextContent();
						// With coinRate 100, a coin value of 250 gives 250 / 1000 * 100 = 25.0.
						int coinNum = Integer.parseInt(coinStr);
						float coin = (float) coinNum;
						coin /= (float) 1000.0f;

						float coin2 = (float) this.coinRate;
						coin2 *= coin;
						coin = coin2;

						// The gensub=gvn placeholder in a link is replaced with
						// AdRequest.genSubId.
						if (link.contains("gensub=gvn")) {
							link = link.replace("gensub=gvn", "gensub=" + AdRequest.genSubId);
						}
						// package holds one or more semicolon-separated names; the entry is
						// dropped if any of them is installed, and the first name becomes the
						// CoinAd's package.
						String[] packages = pkg.split(";");
						boolean installed = false;
						if (packages.length > 0) {
							for (int index = 0; index < packages.length; index++) {
								if (new PackageChecker().isInstalled(context, packages[index])) {
									installed = true;
									break;
								}
							}
							if (!installed) {
								Bitmap iconBmp = loadCachedIcon(icon);
								if (iconBmp == null) {
									iconBmp = downloadIcon(icon);
								}
								if (iconBmp != null) {
									Bitmap iconBmp32 = Bitmap.createScaledBitmap(iconBmp, 72, 72, true);
									CoinAd entry = new CoinAd(name, packages[0], link, icon, desc, coin, iconBmp32);
									items.add(entry);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * loading must be true before the task starts and before the display task is posted, so that
	 * task waits for load to finish instead of showing an empty list.
	 */
	public void startLoading(LoadCallback callback, int limit, int coinRate) {
		this.limit = limit;
		this.coinRate = coinRate;
		LoadConfigTask loadConfig = new LoadConfigTask(this);
		loading = true;
		loadConfig.execute();
		activity.runOnUiThread(new AdsDisplayTask(this, callback));
	}
}
