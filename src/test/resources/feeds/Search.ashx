<?xml version="1.0" encoding="UTF-8"?>
<opml version="1">
<head><title>Search Results: jazz</title><status>200</status></head>
<body>
<outline type="audio" text="Loopback Jazz" URL="http://127.0.0.1/Tune.ashx?id=s123" bitrate="128" item="station" image="http://127.0.0.1/s123.png" guide_id="s123" formats="mp3"/>
<outline type="audio" text="Other Jazz" URL="http://127.0.0.1/Tune.ashx?id=s456" bitrate="64" item="station" guide_id="s456" formats="wma"/>
</body>
</opml>
