/*
 * The script of the editor's pages (editor.html, preview.html, previewGroup.html). The app
 * (app.editor2.HtmlEditorBridge) calls the functions of zss_editor through "javascript:" URLs, so
 * none of them returns a value; the page answers and tells its events through the "androidEditor"
 * interface. A body of class zss-preview shows the title and body read only; editor.html turns read
 * only too once it gets a header (a published topic's body). An image is an <img> with its objectid;
 * an attachment is a block carrying its cid and its JSON (attributes cid, id, name), tappable.
 */
var zss_editor = (function () {
    'use strict';

    // text colours 0 black, 1 red, 2 yellow, 3 green, 4 purple, 5 gray; font sizes a1..a4
    var TEXT_COLORS = ['#333333', '#e53935', '#f9a825', '#43a047', '#8e24aa', '#9e9e9e'];
    var FONT_SIZES = ['2', '3', '4', '5'];
    var HIGHLIGHT = '#fff176';
    var MARK_KINDS = {mark: 'zss-mark', doubt: 'zss-mark zss-mark-doubt', focus: 'zss-mark zss-mark-focus'};

    var editor = {};
    var header = document.getElementById('zss_header');
    var title = document.getElementById('zss_title');
    var content = document.getElementById('zss_content');
    var savedRange = null;
    var lastHeight = -1;

    function tell(name) {
        var bridge = window.androidEditor;
        if (bridge && bridge[name]) {
            bridge[name].apply(bridge, Array.prototype.slice.call(arguments, 1));
        }
    }

    function answer(uuid, result) {
        tell('onResult', uuid, result);
    }

    function answerAll(uuid, values) {
        tell('onResults', uuid, JSON.stringify(values));
    }

    function setEditable(editable) {
        title.setAttribute('contenteditable', String(editable));
        content.setAttribute('contenteditable', String(editable));
    }

    function editable() {
        return content.getAttribute('contenteditable') === 'true';
    }

    // ---- reading the page ----

    var BLOCKS = /^(DIV|P|LI|UL|OL|H[1-6]|BLOCKQUOTE|PRE|TABLE|TR)$/;

    function plainText(node) {
        var out = '';
        Array.prototype.forEach.call(node.childNodes, function (child) {
            if (child.nodeType === 3) {
                out += child.nodeValue;
            } else if (child.nodeName === 'BR') {
                out += '\n';
            } else if (child.nodeType === 1 && !child.classList.contains('zss-annex')) {
                var block = BLOCKS.test(child.nodeName);
                if (block && out && out.slice(-1) !== '\n') {
                    out += '\n';
                }
                out += plainText(child);
                if (block && out.slice(-1) !== '\n') {
                    out += '\n';
                }
            }
        });
        return out;
    }

    function titleText() {
        return plainText(title).replace(/\n+$/, '');
    }

    function contentText() {
        return plainText(content).replace(/\n+$/, '');
    }

    // the body's HTML without what only the page shows for a while (progress, playing, live status)
    function cleanHtml(node, withoutAnnexes) {
        var copy = node.cloneNode(true);
        Array.prototype.forEach.call(copy.querySelectorAll('[data-progress], [data-live]'), function (el) {
            el.removeAttribute('data-progress');
            el.removeAttribute('data-live');
        });
        Array.prototype.forEach.call(copy.querySelectorAll('.zss-playing, .zss-current'), function (el) {
            el.classList.remove('zss-playing', 'zss-current');
        });
        if (withoutAnnexes) {
            Array.prototype.forEach.call(copy.querySelectorAll('.zss-annex'), function (el) {
                el.parentNode.removeChild(el);
            });
        }
        return copy.innerHTML;
    }

    function contentHtml() {
        return cleanHtml(content, false);
    }

    function images() {
        return Array.prototype.filter.call(content.querySelectorAll('img'), function (img) {
            return !img.closest('.zss-annex');
        });
    }

    function annexes() {
        return Array.prototype.slice.call(content.querySelectorAll('.zss-annex'));
    }

    function annexJsons() {
        return annexes().map(function (block) {
            return block.getAttribute('name');
        }).join(',');
    }

    function findAnnex(cid) {
        if (!cid) {
            return null;
        }
        return annexes().filter(function (block) {
            return block.getAttribute('cid') === cid;
        })[0] || null;
    }

    function isEmpty() {
        return !titleText().trim() && !contentText().trim() && !content.querySelector('img, .zss-annex');
    }

    // ---- attachments ----

    // the attachment's own object (att_voice, att_video, att_note...)
    function annexBody(att) {
        for (var key in att) {
            if (key.indexOf('att_') === 0 && att[key] && typeof att[key] === 'object') {
                return att[key];
            }
        }
        return null;
    }

    function annexTitle(att) {
        var body = annexBody(att) || {};
        return body.fileTitle || body.title || body.name || body.fileName || att.title || '';
    }

    function part(block, className, tag) {
        var el = block.querySelector('.' + className);
        if (!el) {
            el = document.createElement(tag || 'span');
            el.className = className;
            block.appendChild(el);
        }
        return el;
    }

    function fillAnnex(block, att) {
        var cid = att.cid || block.getAttribute('cid') || '';
        block.className = 'zss-annex';
        block.setAttribute('contenteditable', 'false');
        block.setAttribute('cid', cid);
        block.setAttribute('id', cid);
        block.setAttribute('name', JSON.stringify(att));
        block.setAttribute('data-type', String(att.attachmentType));
        part(block, 'zss-annex-title').textContent = annexTitle(att) || '附件';
        part(block, 'zss-annex-type').textContent = att.typeLabel || '';
        part(block, 'zss-marks');
        return block;
    }

    function annexBlock(att) {
        return fillAnnex(document.createElement('div'), att);
    }

    // blocks of a stored body get their parts back
    function upgradeAnnexes() {
        Array.prototype.forEach.call(content.querySelectorAll('[cid][name]'), function (block) {
            try {
                fillAnnex(block, JSON.parse(block.getAttribute('name')));
            } catch (e) {
                block.classList.add('zss-annex');
            }
        });
    }

    function withAnnex(cid, change) {
        var block = findAnnex(cid);
        if (block) {
            change(block, JSON.parse(block.getAttribute('name')));
        }
        return block;
    }

    function addMark(cid, second, kind) {
        withAnnex(cid, function (block) {
            var mark = document.createElement('span');
            var s = Math.max(0, second | 0);
            mark.className = MARK_KINDS[kind];
            mark.setAttribute('data-second', String(s));
            mark.textContent = ('0' + Math.floor(s / 60)).slice(-2) + ':' + ('0' + s % 60).slice(-2);
            part(block, 'zss-marks').appendChild(mark);
        });
        changed();
    }

    // ---- the caret ----

    function inEditable(node) {
        return !!node && (title.contains(node) || content.contains(node));
    }

    function saveRange() {
        var selection = window.getSelection();
        if (selection && selection.rangeCount > 0 && inEditable(selection.getRangeAt(0).startContainer)) {
            savedRange = selection.getRangeAt(0).cloneRange();
        }
    }

    function select(range) {
        var selection = window.getSelection();
        selection.removeAllRanges();
        selection.addRange(range);
    }

    // focusing may move the caret: it goes where it was meant to be afterwards
    function focusAt(node, range) {
        node.focus();
        select(range);
        saveRange();
    }

    function endOf(node) {
        var range = document.createRange();
        range.selectNodeContents(node);
        range.collapse(false);
        return range;
    }

    // the selection in the editable parts, else the saved one, else the body's end
    function editingRange(bodyOnly) {
        var selection = window.getSelection();
        var range = selection.rangeCount > 0 ? selection.getRangeAt(0) : null;
        var inside = bodyOnly ? content : null;
        function fits(r) {
            return r && (inside ? inside.contains(r.startContainer) : inEditable(r.startContainer));
        }
        if (!fits(range)) {
            range = fits(savedRange) ? savedRange.cloneRange() : endOf(content);
            select(range);
        }
        return range;
    }

    function insertAtCaret(html) {
        var range = editingRange(true);
        if (!(editable() && document.execCommand('insertHTML', false, html))) {
            range.deleteContents();
            var fragment = range.createContextualFragment(html);
            var last = fragment.lastChild;
            range.insertNode(fragment);
            if (last) {
                range.setStartAfter(last);
                range.collapse(true);
                select(range);
            }
        }
        saveRange();
        changed();
    }

    function imageHtml(src, code, width, height) {
        var img = document.createElement('img');
        img.setAttribute('src', src);
        if (code) {
            img.setAttribute('objectid', code);
        }
        if (width > 0 && height > 0) {
            img.setAttribute('width', String(width));
            img.setAttribute('height', String(height));
        }
        return '<p>' + img.outerHTML + '</p>';
    }

    function format(command, value) {
        if (!editable()) {
            return;
        }
        editingRange(false);
        document.execCommand(command, false, value);
        saveRange();
        changed();
        tellStatus();
    }

    // ---- the styles at the caret (read by EditingItemStatus.createFromJsValue) ----

    function commandState(command) {
        try {
            return document.queryCommandState(command) === true;
        } catch (e) {
            return false;
        }
    }

    // a colour as #rrggbb (the browser answers rgb(r, g, b))
    function commandColor(command) {
        var value;
        try {
            value = String(document.queryCommandValue(command) || '');
        } catch (e) {
            return '';
        }
        var rgb = /^rgba?\((\d+),\s*(\d+),\s*(\d+)/.exec(value);
        return rgb ? '#' + rgb.slice(1).map(function (n) {
            return ('0' + Number(n).toString(16)).slice(-2);
        }).join('') : value.toLowerCase();
    }

    function statusJson() {
        var size;
        try {
            size = FONT_SIZES.indexOf(String(document.queryCommandValue('fontSize')));
        } catch (e) {
            size = -1;
        }
        return JSON.stringify({
            bold: commandState('bold'),
            italic: commandState('italic'),
            underline: commandState('underline'),
            strikeThrough: commandState('strikeThrough'),
            textcolor: Math.max(0, TEXT_COLORS.indexOf(commandColor('foreColor'))),
            fontsize: size < 0 ? 1 : size,
            backgroundcolor: commandColor('backColor') === HIGHLIGHT,
            justifyLeft: commandState('justifyLeft'),
            justifyCenter: commandState('justifyCenter'),
            justifyRight: commandState('justifyRight'),
            orderedList: commandState('insertOrderedList'),
            unorderedList: commandState('insertUnorderedList')
        });
    }

    // the app's font panel starts from these (EditorStatusManager's original)
    function tellStatus() {
        tell('onEditingItemStatusChanged', statusJson());
    }

    // ---- telling the app ----

    function heightChanged(always) {
        var height = document.documentElement.scrollHeight;
        if (always || height !== lastHeight) {
            lastHeight = height;
            tell('onContentHeightChanged');
        }
    }

    function changed() {
        if (editable()) {
            tell('onContentChanged', contentHtml(), '');
        }
        heightChanged(false);
    }

    // ---- what the app calls ----

    editor.setTitle = function (html) {
        title.innerHTML = html || '';
        heightChanged(false);
    };

    /** The body; a topic's images (a JSON list) that the body does not show yet go below it. */
    editor.setHTML = function (html, topicImages) {
        content.innerHTML = html || '';
        upgradeAnnexes();
        var shown = images().map(function (img) {
            return img.getAttribute('src');
        });
        (Array.isArray(topicImages) ? topicImages : []).forEach(function (image) {
            var src = image.imgUrl || image.litimg || (image.localPath ? 'file://' + image.localPath : '');
            if (src && shown.indexOf(src) < 0) {
                content.insertAdjacentHTML('beforeend', imageHtml(src, image.code, image.width, image.height));
            }
        });
        savedRange = null;
        heightChanged(false);
    };

    /** A published topic's header (author, time, read count, edit and delete): the page shows it read only. */
    editor.setHeaderInfo = function (info) {
        info = info || {};
        function show(value) {
            return value !== undefined && value !== null && value !== 'null' ? String(value) : '';
        }
        function item(tag, className, text, action, value) {
            var el = document.createElement(tag);
            el.className = className;
            if (tag === 'img') {
                el.setAttribute('src', text);
            } else {
                el.textContent = text;
            }
            if (action) {
                el.setAttribute('data-action', action);
                el.setAttribute('data-value', value || '');
            }
            header.appendChild(el);
        }
        header.innerHTML = '';
        if (show(info.logo)) {
            item('img', 'zss-logo', show(info.logo), 'BUTTON_USER', show(info.puid));
        }
        item('span', 'zss-name', show(info.createName), 'BUTTON_USER', show(info.puid));
        item('span', 'zss-unit', show(info.unit));
        item('span', 'zss-time', show(info.createTime) + ' ' + show(info.updateText));
        if (info.hasReader === 0) {
            item('span', 'zss-button', '阅读 ' + show(info.readCount), 'BUTTON_READ_COUNT');
        }
        if (info.hasEdit === 0) {
            item('span', 'zss-button', '编辑', 'BUTTON_EDIT');
        }
        if (info.hasDelete === 0) {
            item('span', 'zss-button', '删除', 'BUTTON_DELETE');
        }
        setEditable(false);
        heightChanged(false);
    };

    editor.insertHTML = function (html) {
        insertAtCaret(html);
    };

    editor.insertAttachment = function (att, focus) {
        insertAtCaret(annexBlock(att).outerHTML + '<p><br></p>');
        if (focus) {
            focusAt(content, savedRange.cloneRange());
        }
    };

    /** The attachments (cids, attachments) that the body lacks go at its end. */
    editor.insertAttachments = function (cids, atts) {
        (atts || []).forEach(function (att, i) {
            var cid = att.cid || (cids || [])[i];
            if (!findAnnex(cid)) {
                att.cid = cid;
                content.appendChild(annexBlock(att));
                content.insertAdjacentHTML('beforeend', '<p><br></p>');
            }
        });
        changed();
    };

    editor.changeAnnex = function (att, cid) {
        withAnnex(cid, function (block) {
            fillAnnex(block, att);
        });
        changed();
    };

    /** The uploaded attachment with its cover picture (a video's). */
    editor.changeAnnexImg = function (att, cid) {
        var block = findAnnex(cid) || findAnnex(att.cid);
        if (block) {
            fillAnnex(block, att);
            var cover = (annexBody(att) || {}).coverUrl;
            if (cover) {
                part(block, 'zss-annex-cover', 'img').setAttribute('src', cover);
            }
        }
        changed();
    };

    editor.renameAttachment = function (name, cid) {
        withAnnex(cid, function (block, att) {
            var body = annexBody(att);
            if (body) {
                body.fileTitle = name;
                body.titleEdited = 1;
            }
            if (!body || att.title) {
                att.title = name;
            }
            fillAnnex(block, att);
        });
        changed();
    };

    /** The upload of the attachment: progress of max; state 0 starts it, 1 moves it, 2 ends it. */
    editor.openProgress = function (cid, progress, max, state) {
        withAnnex(cid, function (block) {
            if (state === 2 || (state === 1 && max > 0 && progress >= max)) {
                block.removeAttribute('data-progress');
            } else {
                block.setAttribute('data-progress', Math.floor(max > 0 ? progress * 100 / max : 0) + '%');
            }
        });
    };

    editor.setLiveStatus = function (cid, status) {
        withAnnex(cid, function (block) {
            block.setAttribute('data-live', status);
        });
    };

    editor.openVoiceAnimate = function (cid) {
        withAnnex(cid, function (block) {
            block.classList.add('zss-playing');
        });
    };

    editor.closeVoiceAnimate = function (cid) {
        withAnnex(cid, function (block) {
            block.classList.remove('zss-playing');
        });
    };

    editor.mark = function (cid, second) {
        addMark(cid, second, 'mark');
    };

    editor.markDoubt = function (cid, second) {
        addMark(cid, second, 'doubt');
    };

    editor.markFocus = function (cid, second) {
        addMark(cid, second, 'focus');
    };

    /** The recording plays from its mark with the index: that mark shows as the current one. */
    editor.seekToIndex = function (cid, index) {
        withAnnex(cid, function (block) {
            Array.prototype.forEach.call(block.querySelectorAll('.zss-mark'), function (mark, i) {
                mark.classList.toggle('zss-current', i === index);
            });
        });
    };

    editor.insertImage = function (src, code, width, height) {
        insertAtCaret(imageHtml(src, code, Number(width), Number(height)));
    };

    /** Pictures go in at the caret, spread over delay ms. */
    editor.insertImageList = function (srcs, codes, widths, heights, delay) {
        (srcs || []).forEach(function (src, i) {
            function insert() {
                editor.insertImage(src, (codes || [])[i], (widths || [])[i], (heights || [])[i]);
            }
            if (delay > 0) {
                setTimeout(insert, Math.floor(i * delay / srcs.length));
            } else {
                insert();
            }
        });
    };

    editor.removeImage = function (position) {
        var img = images()[position];
        if (img) {
            var holder = img.parentNode;
            holder.removeChild(img);
            if (holder !== content && !holder.textContent && !holder.querySelector('img, .zss-annex')) {
                holder.parentNode.removeChild(holder);
            }
            changed();
        }
    };

    editor.updateImage = function (src, objectId, position, width, height) {
        var img = images()[position];
        if (img) {
            img.setAttribute('src', src);
            img.setAttribute('objectid', objectId);
            if (width > 0 && height > 0) {
                img.setAttribute('width', String(width));
                img.setAttribute('height', String(height));
            }
            changed();
        }
    };

    editor.updateImageObjectId = function (imageUrl, objectId) {
        images().forEach(function (img) {
            if (img.getAttribute('src') === imageUrl) {
                img.setAttribute('objectid', objectId);
            }
        });
    };

    editor.setBold = function () {
        format('bold');
    };

    editor.setItalic = function () {
        format('italic');
    };

    editor.setUnderline = function () {
        format('underline');
    };

    editor.setStrikeThrough = function () {
        format('strikeThrough');
    };

    editor.setJustifyLeft = function () {
        format('justifyLeft');
    };

    editor.setJustifyCenter = function () {
        format('justifyCenter');
    };

    editor.setJustifyRight = function () {
        format('justifyRight');
    };

    editor.setIndent = function () {
        format('indent');
    };

    editor.setOutdent = function () {
        format('outdent');
    };

    editor.setOrderedList = function () {
        format('insertOrderedList');
    };

    editor.setUnorderedList = function () {
        format('insertUnorderedList');
    };

    editor.setTextColor = function (index) {
        format('foreColor', TEXT_COLORS[Number(index)] || TEXT_COLORS[0]);
    };

    editor.setFontSize = function (index) {
        format('fontSize', FONT_SIZES[Number(index)] || FONT_SIZES[1]);
    };

    /** 1 highlights the selection, 0 takes the highlight off. */
    editor.setBackgroundColor = function (on) {
        format('hiliteColor', Number(on) === 1 ? HIGHLIGHT : 'transparent');
    };

    editor.undo = function () {
        format('undo');
    };

    editor.redo = function () {
        format('redo');
    };

    /** The caret goes back where it was (before the app's toolbar took the focus). */
    editor.restoreRange = function () {
        if (savedRange && inEditable(savedRange.startContainer)) {
            focusAt(title.contains(savedRange.startContainer) ? title : content, savedRange.cloneRange());
        }
    };

    /** Focus on the title ('title'), the body ('content'), or where a new note starts. */
    editor.focusEditor = function (position) {
        if (!editable()) {
            return;
        }
        var target = position === 'title' || (!position && !titleText()) ? title : content;
        focusAt(target, endOf(target));
    };

    /** A long press: the word at the caret is selected. */
    editor.longClick = function () {
        var selection = window.getSelection();
        if (editable() && selection.rangeCount > 0 && selection.isCollapsed && selection.modify) {
            selection.modify('move', 'backward', 'word');
            selection.modify('extend', 'forward', 'word');
            saveRange();
        }
    };

    editor.refresh = function () {
        heightChanged(true);
    };

    // ---- what the app asks (answered through onResult / onResults with the uuid) ----

    editor.getHTML = function (uuid) {
        answer(uuid, contentHtml());
    };

    /** For a callback that takes several values: [title, body]; else "true" when both are empty. */
    editor.getAllData = function (uuid, severalValues) {
        if (severalValues) {
            answerAll(uuid, [titleText(), contentHtml()]);
        } else {
            answer(uuid, String(isEmpty()));
        }
    };

    /** Title, body, summary, attachments (JSON objects joined by commas), plain text, body without attachments. */
    editor.getContrastAllData = function (uuid) {
        var text = contentText();
        answerAll(uuid, [titleText(), contentHtml(), text.replace(/\s+/g, ' ').trim().slice(0, 100), annexJsons(),
            text, cleanHtml(content, true)]);
    };

    /** The styles at the caret, for a style tapped in the app's font panel (which then goes on at once). */
    editor.getStatusData = function (uuid) {
        answer(uuid, statusJson());
    };

    /** The attachments the body already holds (JSON objects joined by commas): the app keeps only the others. */
    editor.removeAttachments = function (uuid) {
        answer(uuid, annexJsons());
    };

    editor.getAllAnnex = function (uuid) {
        answer(uuid, '[' + annexJsons() + ']');
    };

    // ---- taps and typing ----

    document.addEventListener('click', function (event) {
        var target = event.target;
        var button = target.closest('[data-action]');
        if (button && header.contains(button)) {
            tell('onTextPairChanged', button.getAttribute('data-action'), button.getAttribute('data-value'));
            return;
        }
        var block = target.closest('.zss-annex');
        if (block) {
            var type = block.getAttribute('data-type');
            if (editable() && target.closest('.zss-annex-title') && (type === '26' || type === '29')) {
                tell('onRenameRequested', block.getAttribute('name'), block.querySelector('.zss-annex-title').textContent);
            } else {
                tell('onAttachmentResult', block.getAttribute('name'),
                    Math.round(block.getBoundingClientRect().top + window.pageYOffset));
            }
            return;
        }
        if (target.nodeName === 'IMG' && content.contains(target)) {
            var list = images();
            tell('onImagePreview', JSON.stringify(list.map(function (img) {
                return img.getAttribute('src');
            })), list.indexOf(target));
        }
    });

    title.addEventListener('input', function () {
        tell('onTitleChanged', titleText(), '');
        heightChanged(false);
    });
    content.addEventListener('input', changed);
    document.addEventListener('selectionchange', function () {
        var selection = window.getSelection();
        saveRange();
        if (editable() && selection && selection.rangeCount > 0 && inEditable(selection.getRangeAt(0).startContainer)) {
            tellStatus();
        }
    });
    window.addEventListener('resize', function () {
        heightChanged(false);
    });

    setEditable(!document.body.classList.contains('zss-preview'));
    if (typeof document.execCommand === 'function') {
        document.execCommand('styleWithCSS', false, true);
    }
    tell('onEditorReady');
    heightChanged(true);
    return editor;
})();
