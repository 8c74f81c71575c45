/*
 * Tells BookAssetCallback which set of messages to show, movie or episode.
 */
package com.calmetra.companionapp.ui.vod2;

enum AssetType {

    VOD, EPISODE
}
